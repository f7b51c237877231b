/*
 * Turns JSON response strings into the app's data objects: a status code and message, a login
 * profile, and lists of blocked users, feed posts, comments, favourites and friend requests. Every
 * method is static and keeps no state; each takes the raw text and parses it with org.json.
 * Failures never escape a method, because each read sits in a try block that prints the stack
 * trace and moves on. A missing key leaves that field at the model's default while later fields
 * still fill in. The list parsers that walk a top-level "data" array return an empty list when the
 * text is not JSON or "data" is absent.
 */
package com.zenmemex.parser;

import android.util.Log;

import com.zenmemex.datamodels.BlockedUserData;
import com.zenmemex.datamodels.CommentDataClass;
import com.zenmemex.datamodels.FeedDataClass;
import com.zenmemex.datamodels.LoginData;
import com.zenmemex.datamodels.commonfrienddata.Data;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.wrapper.FavouratePlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZenmemexParse {


    /**
     * Used only as the log tag in parseComment.
     */
    private static final String TAG = "ZenmemexParse";

    //json status
    public static int jsonStatus(String jsonString) {
        // Returns the top-level "responseCode" as an int, or 0 if the text is not JSON, the key is
        // missing or its value is not numeric, so a returned 0 covers both a literal 0 and any
        // failure. org.json's getInt also accepts a numeric string, so {"responseCode":"200"}
        // gives 200 just as {"responseCode":200} does.
        int status = 0;
        try {
            JSONObject json = new JSONObject(jsonString);
            status = json.getInt("responseCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    //json error message
    public static String jsonErrorMessage(String jsonString) {
        // The single-space default is what comes back when the text is not JSON or
        // "responseMessage" is missing, so the result is never null or empty.
        String status = " ";
        try {
            JSONObject json = new JSONObject(jsonString);
            status = json.getString("responseMessage");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    //json response message
    public static String jsonResponseMessage(String jsonString) {
        // Reads the same "responseMessage" key with the same single-space fallback as
        // jsonErrorMessage, so for any input the two return equal strings.
        String status = " ";
        try {
            JSONObject json = new JSONObject(jsonString);
            status = json.getString("responseMessage");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }


    //parsing login json
    public static LoginData parseLoginData(String jsonString) {
        // The id, email and secondEmail reads sit directly in the outer try, so if "data" or any
        // of those three keys is missing, every later field is skipped and the bean comes back
        // with only what was set before that point. Each later field has its own try, so a missing
        // one leaves just that field at its default.
        LoginData userBean = new LoginData();
        try {
            JSONObject json = new JSONObject(jsonString);

            // Each line looks "data" up again instead of holding it in a local; every lookup
            // returns the same nested object.
            userBean.strUserId = json.getJSONObject("data").getString("id");
            userBean.strPrivateEmail = json.getJSONObject("data").getString("email");
            // The mapping crosses names: "email" goes to strPrivateEmail and "secondEmail" to
            // strEmail, and below "phone" goes to PrivatePhoneNo and "secondPhone" to PhoneNo.
            userBean.strEmail = json.getJSONObject("data").getString("secondEmail");
            try {
                userBean.strUserName = json.getJSONObject("data").getString("username");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.packageid = json.getJSONObject("data").getString("packageid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.userType = json.getJSONObject("data").getString("userType");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.groupId = json.getJSONObject("data").getString("groupId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // This is the only field here read from the top level rather than from "data".
                userBean.strMessage = json.getString("responseMessage");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The flag is read as text and parsed to an int: "1" or a JSON number 1 gives 1,
                // while "true" or an empty string throws NumberFormatException, which is caught
                // and leaves email_verified at its default.
                userBean.email_verified = Integer.parseInt(json.getJSONObject("data").getString("email_verified"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.email_verification_key = json.getJSONObject("data").getString("email_verification_key");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.FNAME = json.getJSONObject("data").getString("firstName");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                userBean.LNAME = json.getJSONObject("data").getString("lastName");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.DOB = json.getJSONObject("data").getString("birthday");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.PrivatePhoneNo = json.getJSONObject("data").getString("phone");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                userBean.PhoneNo = json.getJSONObject("data").getString("secondPhone");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                userBean.COUNTRY = json.getJSONObject("data").getString("country");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                userBean.CITY = json.getJSONObject("data").getString("city");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                userBean.STATE = json.getJSONObject("data").getString("state");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.MOOD = json.getJSONObject("data").getString("mood");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.PROFILESTATUS = json.getJSONObject("data").getString("profileStatus");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The key must be spelled "orignal_avatar_url" exactly as written; any other
                // spelling would not match and AVATARIMG would stay unset.
                userBean.AVATARIMG = json.getJSONObject("data").getString("orignal_avatar_url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.COVERIMG = json.getJSONObject("data").getString("cover_url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userBean.LOCATION = json.getJSONObject("data").getString("currentLocation");
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            // Reached when the text is not JSON or the id, email or secondEmail read fails; the
            // partly filled bean is still returned, never null.
            e.printStackTrace();
        }
        return userBean;
    }

    //parsing blocked users json
    public static java.util.ArrayList<BlockedUserData> parseBlockedUserData(String jsonString) {
        // Blocked users are returned in the order of the "data" array, one per element.
        java.util.ArrayList<BlockedUserData> blockusersList = new java.util.ArrayList<BlockedUserData>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray jsarray = json.getJSONArray("data");
            for (int i = 0; i < jsarray.length(); i++) {
                BlockedUserData blockedUserData = new BlockedUserData();
                // getJSONObject sits outside the per-field try, so a non-object element throws to
                // the outer catch and ends the loop; for example "data":[{...},42,{...}] returns
                // only the first user.
                JSONObject tempObject = jsarray.getJSONObject(i);
                // All three fields share one try, so a missing "id" also skips "username" and
                // "fullname"; the object is still added with whatever was set before the failure.
                try {
                    blockedUserData.setBlockedUserID(tempObject.getString("id"));
                    blockedUserData.setBlockedUserName(tempObject.getString("username"));
                    blockedUserData.setBlockedFullName(tempObject.getString("fullname"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                blockusersList.add(blockedUserData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockusersList;
    }

    //parsing feeds json
    public static java.util.ArrayList<FeedDataClass> parseFeedData(String jsonString) {
        // Feed items keep the order of the "data" array, and each object element is added even if
        // every field read below failed.
        java.util.ArrayList<FeedDataClass> feedsList = new java.util.ArrayList<FeedDataClass>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray jsarray = json.getJSONArray("data");
            for (int i = 0; i < jsarray.length(); i++) {
                FeedDataClass feedDataClass = new FeedDataClass();
                JSONObject tempObject = jsarray.getJSONObject(i);



                try {
                    feedDataClass.strid = tempObject.getString("id");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    feedDataClass.strtext = tempObject.getString("text");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    feedDataClass.strisLiked = tempObject.getString("isLiked");
                    // getString turns a JSON boolean into its text, so both true and "TRUE" set
                    // isUserLiked; any other value, such as "1" or "false", clears it.
                    if (feedDataClass.strisLiked.equalsIgnoreCase("true")) {
                        feedDataClass.isUserLiked = true;
                    } else feedDataClass.isUserLiked = false;
                } catch (Exception e) {
                    // A missing "isLiked" key lands here and sets the flag to false rather than
                    // leaving it at its default; strisLiked is not assigned in that case.
                    feedDataClass.isUserLiked = false;
                }
                try {
                    feedDataClass.strnumLikes = tempObject.getString("numLikes");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    feedDataClass.timeAgo = tempObject.getString("timeago");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    feedDataClass.strnumCmt = tempObject.getString("numComments");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    feedDataClass.strpost_id = tempObject.getString("post_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject timelineobject = null;
                try {
                    // Going through toString accepts "timeline" either as a nested object or as a
                    // string holding JSON object text. If the key is missing or the text is not an
                    // object, timelineobject stays null and each of the nine reads below throws
                    // inside its own try, leaving supporter through status at their defaults.
                    timelineobject = new JSONObject(tempObject.get("timeline").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    feedDataClass.supporter = timelineobject.getString("supporter");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    feedDataClass.league = timelineobject.getString("league");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    feedDataClass.slogan = timelineobject.getString("slogan");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    feedDataClass.userType = timelineobject.getString("userType");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Same "orignal_avatar_url" spelling as in parseLoginData; here the value
                    // lands in strurl.
                    feedDataClass.strurl = timelineobject.getString("orignal_avatar_url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The timeline's "id" goes to userId, separate from the item's own "id" in
                    // strid and "post_id" in strpost_id read above.
                    feedDataClass.userId = timelineobject.getString("id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    feedDataClass.strusername = timelineobject.getString("username");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    feedDataClass.fullName = timelineobject.getString("fullName");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    feedDataClass.status = timelineobject.getString("profileStatus");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Only the first element of "each" is read, and any further media are ignored.
                    // A missing "media_file" key, a missing "type", or an empty "each" array aborts
                    // this block and leaves the item without media fields.
                    JSONObject referrerobject = new JSONObject(tempObject.get("media_file").toString());
                    // "each" is fetched before the type is checked, so a media_file without an
                    // "each" array yields no media fields for any type.
                    String type = referrerobject.getString("type");
                    JSONArray eachobject = referrerobject.getJSONArray("each");
                    // The type match ignores case. "soundcloud" marks the item as video and takes
                    // its url and thumbnail; "photos" clears isVideo and takes one image URL; any
                    // other type sets nothing and leaves isVideo at its default.
                    if (type.equalsIgnoreCase("soundcloud")) {
                        feedDataClass.isVideo = true;
                        JSONObject arrayobject = eachobject.getJSONObject(0);
                        feedDataClass.videoUrl = arrayobject.getString("url");
                        feedDataClass.thumbnailUrl = arrayobject.getString("thumbnail");
                    } else if (type.equalsIgnoreCase("photos")) {
                        feedDataClass.isVideo = false;
                        JSONObject arrayobject = eachobject.getJSONObject(0);
                        // For photos, "complete_url" wins when present; otherwise "url" is used,
                        // and if neither exists getString throws and imgUrl stays unset.
                        if (arrayobject.has("complete_url"))
                            feedDataClass.imgUrl = arrayobject.getString("complete_url");
                        else
                            feedDataClass.imgUrl = arrayobject.getString("url");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                feedsList.add(feedDataClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return feedsList;
    }

    //parsing comments json
    public static java.util.ArrayList<CommentDataClass> parseComment(String jsonString) {
        // The full response text is written to the debug log before parsing, even when it is not
        // valid JSON.
        Log.d(TAG, "parseComment: "+jsonString);
        // Comments keep the order of the "data" array, one per object element.
        java.util.ArrayList<CommentDataClass> commentList = new java.util.ArrayList<CommentDataClass>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray jsarray = json.getJSONArray("data");
            for (int i = 0; i < jsarray.length(); i++) {
                CommentDataClass commentDataClass = new CommentDataClass();
                JSONObject tempObject = jsarray.getJSONObject(i);
                // Each of the eleven fields has its own try, so any subset may be missing and the
                // comment is still added with the rest filled in.
                try {
                    commentDataClass.strcommentid = tempObject.getString("comment_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    commentDataClass.comment_time = tempObject.getString("comment_time");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    commentDataClass.strcomment_timeline_username = tempObject.getString("comment_timeline_username");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    commentDataClass.strcomment_timeline_alias = tempObject.getString("comment_timeline_alias");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    commentDataClass.strcomment_timeline_name = tempObject.getString("comment_timeline_name");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    commentDataClass.comment_timeline_thumbnail_url = tempObject.getString("comment_timeline_thumbnail_url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    commentDataClass.comment_timeline_usertype = tempObject.getString("comment_timeline_usertype");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    commentDataClass.strcomment_timeline_url = tempObject.getString("comment_timeline_url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    commentDataClass.strcomment_text = tempObject.getString("comment_text");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    commentDataClass.strcomment_timeline_id = tempObject.getString("comment_timeline_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    commentDataClass.msg = tempObject.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                commentList.add(commentDataClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentList;
    }


    //parsing favourite players json
    public static java.util.ArrayList<FavouratePlayer> parseFavouratePlayer(String jsonString) {
        // userType is taken from each element's own "userType" key, unlike parsePlayer, which sets
        // it from the array an element came from.
        java.util.ArrayList<FavouratePlayer> playerList = new java.util.ArrayList<FavouratePlayer>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray jsarray = json.getJSONArray("data");
            for (int i = 0; i < jsarray.length(); i++) {
                FavouratePlayer fpData = new FavouratePlayer();
                JSONObject tempObject = jsarray.getJSONObject(i);
                try {
                    fpData.setUserType(tempObject.getString("userType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fpData.setFavourateId(tempObject.getString("favourateId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fpData.setUserId(tempObject.getString("userId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fpData.setUserName(tempObject.getString("userName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fpData.setThumbnail_url(tempObject.getString("thumbnail_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                playerList.add(fpData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerList;
    }


    //parsing received friend requests json
    public static java.util.ArrayList<Data> parseFriendReq(String jsonString) {
        // Every entry built here has isReq set to true, which separates these entries from
        // parseFriendRequested's: that method reads the same ten keys but leaves isReq at Data's
        // default.
        java.util.ArrayList<Data> friendList = new java.util.ArrayList<Data>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray jsarray = json.getJSONArray("data");
            for (int i = 0; i < jsarray.length(); i++) {
                Data data = new Data();
                data.isReq = true;
                JSONObject tempObject = jsarray.getJSONObject(i);
                try {
                    // The request keys fill the friend-named setters: "requestId" goes to
                    // FriendId, "requestName" to FriendName, "requestUrl" to FriendUrl, and
                    // "message" to FriendMsg.
                    data.setFriendId(tempObject.getString("requestId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendUrl(tempObject.getString("requestUrl"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendUsername(tempObject.getString("requestUsername"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendAlias(tempObject.getString("alias"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendFirstName(tempObject.getString("firstName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendLastName(tempObject.getString("lastName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setUserType(tempObject.getString("userType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendName(tempObject.getString("requestName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    data.setFriendThumbnailUrl(tempObject.getString("thumbnailUrl"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    data.setFriendMsg(tempObject.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                friendList.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendList;
    }


    public static java.util.ArrayList<Data> parseFriendRequested(String jsonString) {
        // Same key mapping and per-field fallbacks as parseFriendReq; the one difference is that
        // isReq is not assigned here.
        java.util.ArrayList<Data> friendList = new java.util.ArrayList<Data>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray jsarray = json.getJSONArray("data");
            for (int i = 0; i < jsarray.length(); i++) {
                Data data = new Data();
                JSONObject tempObject = jsarray.getJSONObject(i);
                try {
                    data.setFriendId(tempObject.getString("requestId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendUrl(tempObject.getString("requestUrl"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendUsername(tempObject.getString("requestUsername"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendAlias(tempObject.getString("alias"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendFirstName(tempObject.getString("firstName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendLastName(tempObject.getString("lastName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setUserType(tempObject.getString("userType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    data.setFriendName(tempObject.getString("requestName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    data.setFriendThumbnailUrl(tempObject.getString("thumbnailUrl"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    data.setFriendMsg(tempObject.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                friendList.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendList;
    }


    public static String parseVideo(String jsonString) {
        // Returns the "url" inside the "data" object, or an empty string when the text is not
        // JSON, "data" is not an object or "url" is missing; this fallback is empty, not the
        // single space used by the message readers.
        String url = "";
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONObject data = json.getJSONObject("data");
            url = data.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }


    //parsing favourite players, brands and teams json
    public static java.util.ArrayList<SponsorsFavoriteData> parsePlayer(String jsonString) {
        // Flattens three favourite groups from the "data" object into one list, setting each
        // entry's userType to a fixed string by group, in the order "player", "brand", "team". For
        // example, two players and one team give the types [player, player, team].
        java.util.ArrayList<SponsorsFavoriteData> playerList = new java.util.ArrayList<SponsorsFavoriteData>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONObject jsobj = json.getJSONObject("data");
            try {
                // optJSONArray returns null when the key is missing or not an array; the length()
                // call then throws, this inner catch takes it, and the brand and team groups are
                // still read.
                JSONArray jsarray = jsobj.optJSONArray("favouratePlayer");
                for (int i = 0; i < jsarray.length(); i++) {
                    SponsorsFavoriteData spData = new SponsorsFavoriteData();
                    JSONObject tempObject = jsarray.getJSONObject(i);

                    try {
                        // The type comes from which array holds the element, not from the
                        // element's own fields.
                        spData.setUserType("player");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        spData.setFavourateId(tempObject.getString("favourateId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserId(tempObject.getString("userId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserName(tempObject.getString("userName"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setThumbnail_url(tempObject.getString("thumbnail_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    playerList.add(spData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                JSONArray jsarrayForBrand = jsobj.optJSONArray("favourateBrand");
                for (int i = 0; i < jsarrayForBrand.length(); i++) {
                    SponsorsFavoriteData spData = new SponsorsFavoriteData();
                    JSONObject tempObject = jsarrayForBrand.getJSONObject(i);

                    try {
                        // As with players, the type is fixed by the array; a missing
                        // "favourateBrand" array skips only the brands.
                        spData.setUserType("brand");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        spData.setFavourateId(tempObject.getString("favourateId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserId(tempObject.getString("userId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserName(tempObject.getString("userName"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setThumbnail_url(tempObject.getString("thumbnail_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    playerList.add(spData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONArray jsarrayTeam = jsobj.optJSONArray("favourateTeam");
                for (int i = 0; i < jsarrayTeam.length(); i++) {
                    SponsorsFavoriteData spData = new SponsorsFavoriteData();
                    JSONObject tempObject = jsarrayTeam.getJSONObject(i);

                    try {
                        // A missing "favourateTeam" array leaves the players and brands already
                        // added untouched.
                        spData.setUserType("team");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        spData.setFavourateId(tempObject.getString("favourateId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserId(tempObject.getString("userId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserName(tempObject.getString("userName"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setThumbnail_url(tempObject.getString("thumbnail_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    playerList.add(spData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Reached when the text is not JSON or "data" is not an object, and the list is then
            // empty.
            e.printStackTrace();
        }
        return playerList;
    }


    //parsing players and teams json, players first
    public static java.util.ArrayList<SponsorsFavoriteData> parseForBrands(String jsonString) {
        // Reads the "players" and "team" arrays under "data" into one list, with userType fixed to
        // "player" or "team".
        java.util.ArrayList<SponsorsFavoriteData> brandList = new java.util.ArrayList<SponsorsFavoriteData>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONObject jsobj = json.getJSONObject("data");

            try {
                JSONArray playersArray = jsobj.getJSONArray("players");
                for (int i = 0; i < playersArray.length(); i++) {
                    SponsorsFavoriteData spData = new SponsorsFavoriteData();
                    JSONObject tempObject = playersArray.getJSONObject(i);

                    // Here the element's "id" becomes the favourite id, unlike parsePlayer, which
                    // reads "favourateId". userType is set after the id in the same try, so an
                    // element without "id" ends up with neither.
                    try {
                        spData.setFavourateId(tempObject.getString("id"));
                        spData.setUserType("player");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserId(tempObject.getString("userId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserName(tempObject.getString("userName"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setThumbnail_url(tempObject.getString("thumbnail_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    brandList.add(spData);
                }
                // "players" and "team" share one try block. If "players" is missing or one of its
                // elements is not an object, the teams are never read. Players always come before
                // teams in the result.
                JSONArray teamsArray = jsobj.getJSONArray("team");
                for (int i = 0; i < teamsArray.length(); i++) {
                    SponsorsFavoriteData spData = new SponsorsFavoriteData();
                    JSONObject tempObject = teamsArray.getJSONObject(i);


                    try {
                        // Same rule as for players: an element with no "id" gets no favourite id
                        // and no "team" type, but the rest of its fields are still read and the
                        // entry is added.
                        spData.setFavourateId(tempObject.getString("id"));
                        spData.setUserType("team");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserId(tempObject.getString("userId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setUserName(tempObject.getString("userName"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spData.setThumbnail_url(tempObject.getString("thumbnail_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    brandList.add(spData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



        } catch (Exception e) {
            // Reached when the text is not JSON or "data" is not an object; whatever was collected
            // before is returned.
            e.printStackTrace();
        }
        return brandList;
    }
}
