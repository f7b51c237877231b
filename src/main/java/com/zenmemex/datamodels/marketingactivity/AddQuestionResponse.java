/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.zenmemex.datamodels.marketingactivity;

public class AddQuestionResponse {
}
