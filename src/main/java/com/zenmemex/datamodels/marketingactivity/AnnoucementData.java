/*
 * Describes one announcement with its text, question, answer list, attached Timeline and counts as
 * public fields. Timeline and Answer both implement Serializable, as this class does.
 */
package com.zenmemex.datamodels.marketingactivity;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnoucementData implements Serializable {

    public String id;
    public String text;
    public String question;
    public String questionId;
    public int isPrticepated;
    public String image;
    public int participantsCounts;
    public Timeline timeline;
    public String timeago;
    public String postId;
    public ArrayList<Answer> answers;

    /**
     * Prefixes the question with "Q. ". A null question yields "Q. null", because StringBuilder
     * appends null as that text.
     */
    public String getQuestionFormat() {
        StringBuilder sb= new StringBuilder();
        try {
            sb.append("Q. ");
            sb.append(question);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
