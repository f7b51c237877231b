/*
 * Holds the string identifiers the app uses for screens and for user actions in analytics, plus a
 * map from screen identifiers to readable screen names. The static field params is built by
 * putParams when the class is initialised, keyed by the string values of the screen constants
 * below. Lookups use those values, not the field names, and constants never added to the map give
 * null from get. The nested TrackerAction class holds a separate set of free-text action labels
 * that are not keys of params.
 */
package com.zenmemex.utils;

import java.util.HashMap;

/**
 * Every member is static, so callers use the class name directly and share a single params map for
 * the whole process.
 */
public class AnalyticEventConstants {

    // screen key -> readable screen name for analytics
    public static HashMap<String,String> params = putParams();

    /**
     * Builds a new HashMap, stores it into the static params field and returns it. The field
     * initializer then assigns the same object to params a second time. Calling this method again
     * replaces params with a fresh map, dropping anything callers had added to the old one.
     */
    public static HashMap<String,String> putParams()
    {
        // Assigning the field here, rather than to a local, means params already points at the new
        // map before the method returns.
        params = new HashMap<>();
        // The keys come from constants declared further down, yet they are not null here. Each is
        // a static final String set to a literal, so it is a compile-time constant that the
        // compiler inlines. If one of them were given a non-constant initializer, it would still
        // be null when this line runs, and HashMap would store a null key.
        params.put(Login_Screen,"LoginFragment");
        params.put(Register_Fan,"Fan SignUp");
        params.put(Select_your_profile_type,"Select your profile type");
        params.put(Player_Signup,"Player Signup");
        params.put(Team_Signup,"Team Signup");
        params.put(Fan_Signup_Select_Your_Favorite_Ambassador,"Players list");
        params.put(Search_Screen,"Search");
        params.put(Side_Menu,"SideMenu");
        // Maps the key "Home" to the readable name "Feed", so a caller looking up Home gets the
        // feed screen's label.
        params.put(Home,"Feed");
        params.put(Search_Fans_listing,"SearchFan");
        params.put(Search_Player_listing,"SearchPlayer");
        params.put(Search_Teams_listing,"SearchTeam");
        params.put(Search_Brands_listing,"SearchBrand");
        params.put(Search_Channel_listing,"SearchChannel");
        params.put(Search_NonProfit_listing,"SearchNonProfit");
        params.put(Chat,"Chat");
        params.put(Chat_Group_Screen,"ChatGroup");
        params.put(Chat_Private_Screen,"ChatPrivate");
        // Key and readable name are the same text, so this entry reports the identifier unchanged.
        params.put(MEMBERSHIP_PLAN,"MEMBERSHIP_PLAN");
        params.put(Settings,"Settings");
        // Setting_Edit_Profile ("Settings_Edit_Profile") and Edit_Profile ("Edit_Profile", added
        // below) are different keys with the same readable name "Edit Profile". A reverse lookup
        // from name to key therefore finds two candidates.
        params.put(Setting_Edit_Profile,"Edit Profile");
        params.put(Setting_Blocked_Profile,"Blocked Profile");
        params.put(Setting_Change_Password,"Change Password");
        params.put(Settings_App_Language,"App Language");
        params.put(Settings_Privacy_Policy,"Privacy Policy");
        // The key is the value of Settings_About_OurField, "Settings_About_Field90", not the
        // field's name.
        params.put(Settings_About_OurField,"About Quillmark");
        params.put(Logout,"Logout Pressed");
        params.put(My_Profile,"My Profile");
        params.put(Write_a_Post,"Status Update screen");
        params.put(Feed_Comment_Screen,"Comment");
        params.put(Edit_Profile,"Edit Profile");
        params.put(Fan_MyProfile_Album,"User Album");
        params.put(Fan_MyProfile_Album_Add,"Add Album");
        // FansProfile_Favorites is put here and again further down. HashMap keeps only the later
        // value, so "Fan Favourite" is replaced.
        params.put(FansProfile_Favorites,"Fan Favourite");
        params.put(Player_Profile,"Player Profile");
        params.put(Team_profile,"Team profile");
        params.put(Brand_Profile,"Brand Profile");
        params.put(Fan_Profile,"Fans Profile");
        params.put(Channel_Profile,"Channel profile");
        params.put(NonProfit_Profile,"nonprofit profile");
        params.put(FansProfile_Timeline,"(Fan)TimelineProfileData");
        params.put(FansProfile_About,"(Fan)About");
        params.put(FansProfile_Friends,"(Fan)Friends");
        params.put(FansProfile_Albums,"(Fan)Albums");
        // Because this put runs after the earlier one for the same key, get(FansProfile_Favorites)
        // returns "(Fan)Favorites".
        params.put(FansProfile_Favorites,"(Fan)Favorites");
        params.put(PlayesProfile_Sponsors,"(Player)Sponsors");
        params.put(PlayesProfile_Timeline,"(Player)TimelineProfileData");
        params.put(PlayersProfile_About,"(Player)About");
        params.put(PlayersProfile_Mutual,"(Player)Mutual");
        params.put(PlayersProfile_Albums,"(Player)Albums");
        params.put(PlayersProfile_Team,"(Player)Team");
        params.put(PlayerProfile_Favorites,"(Player)Favorites");
        params.put(TeamsProfile_Sponsors,"(Team)Sponsors");
        // The key is the field Teamsrofile_Timeline, whose value matches its name letter for
        // letter. Renaming the field means updating this reference too.
        params.put(Teamsrofile_Timeline,"(Team)TimelineProfileData");
        params.put(TeamsProfile_About,"(Team)About");
        params.put(TeamsProfile_Mutual,"(Team)Mutual");
        params.put(TeamsProfile_Players,"(Team)Players");
        params.put(TeamsProfile_Albums,"(Team)Albums");
        params.put(TeamsProfile_Favorites,"(Team)Favorites");
        params.put(BrandsProfile_Timeline,"(Brand)TimelineProfileData");
        params.put(BrandsProfile_About,"(Brand)About");
        params.put(BrandsProfile_Sponsored,"(Brand)Sponsored");
        params.put(BrandsProfile_Albums,"(Brand)Albums");
        params.put(BrandsProfile_Channels,"(Brand)Channels");
        params.put(ChannelsProfile_Timeline,"(Channels)TimelineProfileData");
        params.put(ChannelsProfile_About,"(Channels)About");
        params.put(ChannelsProfile_Albums,"(Channels)Albums");
        params.put(ChannelsProfile_People,"(Channels)People");
        params.put(Non_Profit_Profile_Timeline,"(Non Profit)TimelineProfileData");
        params.put(Non_Profit_Profile_About,"(Non Profit)About");
        params.put(Non_Profit_Profile_Albums,"(Non Profit)Albums");
        // The readable name here is spelled with an underscore, "(Non_Profit)People", unlike the
        // "(Non Profit)" names just above it. Reports list the labels exactly as written.
        params.put(Non_Profit_Profile_People,"(Non_Profit)People");
        params.put(Privacy_Tab,"Privacy tab");
        params.put(RoadMap_tab,"Roadmap tab");
        params.put(Report_View,"Report View");
        // Select_Favourite is the last key added; no entry is added after this line.
        params.put(Select_Favourite,"Select Favourite");

        // Returns the map that has just been stored in params.
        return params;
    }

// static fields for identification of views

    // Login Screens
    public static final  String Login_Screen = "login_screen";

    // Signup Screen
    public static final  String Register_Screen = "register_screen";
    /**
     * Register_Screen, Welcome_Screen, Verify_user and Select_user_type are never put into params,
     * so params.get on any of them returns null.
     */
    public static final  String Welcome_Screen = "welcome_screen";
    public static final  String Verify_user = "Verify_user";
    /**
     * Unlike most constants, this value is a sentence that begins with a space. String comparisons
     * against it must include that leading space.
     */
    public static final  String Select_user_type = " choose to signup as teams or players";
    // Player Screen
    public static final  String Register_Player = "register_player";
    // Team Screen
    public static final  String Register_Team = "register_team";
    // Brand Screen
    public static final  String Register_Brand = "register_bran";

    // League Screen
    public static final  String Register_League = "register_league";
    // Channel Screen
    public static final  String Register_Channel = "register_channel";
    // Fan Screen
    public static final  String Register_Fan = "register_fan";

    /**
     * These two values are keys of params; Privacy_Tab, RoadMap_tab, Report_View and
     * Select_Favourite below are also added, at the end of putParams.
     */
    public static final  String Select_your_profile_type = "Select_your_profile_type";
    public static final  String Fan_Signup_Select_Your_Favorite_Ambassador = "Fan_Signup_Select_Your_Favorite_Ambassador";
    public static final  String Privacy_Tab = "Privacy_Tab";
    public static final String RoadMap_tab = "RoadMap_tab";
    public static final String Report_View = "Report_View";
    public static final String Select_Favourite = "Select_Favourite";

    /**
     * The screen identifiers from Fan_Screen through Activities_Screen are not keys of params;
     * only the Search_Screen and Search_*_listing values further down are.
     */
    public static final  String Fan_Screen ="fan_screen";
    public static final  String Player_Screen ="player_screen";
    public static final  String Team_Screen ="team_screen";
    public static final  String League_Signup ="League_Signup";
    /**
     * The value "open_brand_profile" differs from the field name. Anything that logs or compares
     * this identifier sees the value, not the name.
     */
    public static final  String Sponser_Screen ="open_brand_profile";
    public static final  String Channel_Screen ="channel_screen";
    public static final  String Non_Profit_Screen ="non_Profit_screen";
    public static final  String Leagues_Screen ="leagues_screen";
    public static final  String Activities_Screen ="activities_screen";
    public static final  String Search_Screen = "Search_Screen";
    public static final  String Search_Fans_listing = "Search_Fans_listing";
    public static final  String Search_Player_listing = "Search_Player_listing";
    public static final  String Search_Teams_listing = "Search_Teams_listing";
    public static final  String Search_Brands_listing = "Search_Brands_listing";
    public static final  String Search_Channel_listing = "Search_Channel_listing";
    public static final  String Search_NonProfit_listing = "Search_NonProfit_listing";
    /**
     * Notification_Status through Friend_Screen and Favorite_Screen are not in params, apart from
     * Edit_Profile.
     */
    public static final  String Notification_Status = "notification_status";
    public static final  String Endorsers_Screen = "Endorsers_Screen";
    public static final  String Company_Screen = "company_profile_screen";
    public static final  String Project_Screen = "project_profile_screen";
    public static final  String Feeds_Screen = "Feeds_Screen";
    public static final  String Market_Trade = "Market_Trade";
    public static final  String About_screen = "About_Screen";
    /**
     * Edit_Profile is a params key mapped to "Edit Profile". The Edit_*_Profile constants further
     * down are different strings and are not mapped.
     */
    public static final  String Edit_Profile = "Edit_Profile";
    public static final  String Privacy_Policy_Screen = "privacy_policy_screen";
    public static final  String Change_Passwrd_Screen = "change_paswrd_screen";
    public static final  String Brand_Screen = "Brand_Screen";
    public static final  String Common_Friend_Screen = "Common_Friends_Screen";
    public static final  String Friend_Screen = "friend_screen";
    public static final  String Favorite_Screen = "favorite_screen";
    /**
     * The five BrandsProfile_* values are each keys of params, with readable names prefixed
     * "(Brand)".
     */
    public static final  String BrandsProfile_Sponsored = "BrandsProfile_Sponsored";
    public static final  String BrandsProfile_Timeline = "BrandsProfile_Timeline";
    public static final  String BrandsProfile_About = "BrandsProfile_About";
    public static final  String BrandsProfile_Albums = "BrandsProfile_Albums";
    public static final  String BrandsProfile_Channels = "BrandsProfile_Channels";
    /**
     * The PlayersProfile_* and TeamsProfile_* values here are all params keys. Their readable
     * names carry the "(Player)" or "(Team)" prefix.
     */
    public static final  String PlayersProfile_Team = "PlayersProfile_Team";
    public static final  String PlayersProfile_Mutual = "PlayersProfile_Mutual";
    public static final  String PlayersProfile_About = "PlayersProfile_About";
    public static final  String PlayersProfile_Albums = "PlayersProfile_Albums";
    public static final  String PlayerProfile_Favorites = "PlayerProfile_Favorites";
    public static final  String TeamsProfile_Mutual = "TeamsProfile_Mutual";
    public static final  String TeamsProfile_Albums = "TeamsProfile_Albums";
    public static final  String TeamsProfile_Favorites = "TeamsProfile_Favorites";
    public static final  String TeamsProfile_Sponsors = "TeamsProfile_Sponsors";
    public static final  String TeamsProfile_About = "TeamsProfile_About";
    public static final  String TeamsProfile_Players = "TeamsProfile_Players";
    public static final  String Teamsrofile_Timeline = "Teamsrofile_Timeline";
    public static final  String Edit_Team_Profile = "edit_team_profile_screen";
    /**
     * Chat_Private_Screen and Chat_Group_Screen are params keys. Private_Chat_Screen and
     * Group_Chat_Screen below hold different strings and are not mapped.
     */
    public static final  String Chat_Private_Screen = "Chat_Private_Screen";
    public static final  String Chat_Group_Screen = "Chat_Group_Screen";
    public static final  String Private_Chat_Screen = "private_chat_screen";
    public static final  String Group_Chat_Screen = "group_chat_screen";
    /**
     * The value is "Chat_Wallpaper", with a capital W, so it differs in case from the field name
     * and is not a params key.
     */
    public static final  String Chat_wallpaper = "Chat_Wallpaper";

    public static final  String Edit_Player_Profile = "edit_player_profile_screen";
    public static final  String Edit_Brand_Profile = "edit_brand_profile_screen";
    /**
     * The FansProfile_* and Fan_MyProfile_Album* values are params keys. Fan_MyProfile_Favorites,
     * whose value is "myprofile_favorites", is not.
     */
    public static final  String FansProfile_Albums = "FansProfile_Albums";
    public static final  String FansProfile_About = "FansProfile_About";
    public static final  String FansProfile_Favorites = "FansProfile_Favorites";
    public static final  String FansProfile_Friends = "FansProfile_Friends";
    public static final  String FansProfile_Timeline = "FansProfile_Timeline";
    public static final  String Fan_MyProfile_Album_Add = "Fan_MyProfile_Album_Add";
    public static final  String Fan_MyProfile_Album = "Fan_MyProfile_Album";
    public static final  String Edit_Fan_Profile = "edit_fan_profile_screen";
    public static final  String Fan_MyProfile_Favorites = "myprofile_favorites";
    /**
     * Team_profile, Player_Profile and Brand_Profile are mapped to the profile screen names. The
     * Edit_*_Profile values in this block are not.
     */
    public static final  String Team_profile = "Team_profile";
    public static final  String Player_Profile = "Player_Profile";
    public static final  String Brand_Profile = "Brand_Profile";
    public static final  String Edit_Non_Profit_Profile = "edit_non_profit_profile_screen";
    public static final  String Non_Profit_Profile_Timeline = "Non_Profit_Profile_Timeline";
    public static final  String Non_Profit_Profile_Albums = "Non_Profit_Profile_Albums";
    public static final  String Non_Profit_Profile_About = "Non_Profit_Profile_About";
    public static final  String Non_Profit_Profile_People = "Non_Profit_Profile_People";
    public static final  String Edit_Channel_Profile = "edit_channel_profile_screen";
    /**
     * NonProfit_Profile and Channel_Profile, together with the ChannelsProfile_* and
     * Non_Profit_Profile_* values, are all params keys.
     */
    public static final  String NonProfit_Profile = "NonProfit_Profile";
    public static final  String Channel_Profile = "Channel_Profile";
    public static final  String ChannelsProfile_Timeline = "ChannelsProfile_Timeline";
    public static final  String ChannelsProfile_About = "ChannelsProfile_About";
    public static final  String ChannelsProfile_Albums = "ChannelsProfile_Albums";
    public static final  String ChannelsProfile_People = "ChannelsProfile_People";
    public static final  String Edit_League_Profile = "edit_league_profile_screen";
    /**
     * The field names and values both use "PlayesProfile", and putParams refers to these fields.
     * Renaming one field without updating putParams would break compilation, not the lookup.
     */
    public static final  String PlayesProfile_Sponsors = "PlayesProfile_Sponsors";
    public static final  String PlayesProfile_Timeline = "PlayesProfile_Timeline";
    public static final  String Fan_Profile = "Fan_Profile";
    /**
     * The value is "Band_Signup" and is not mapped. Player_Signup and Team_Signup are params keys,
     * while Channel_Signup is not.
     */
    public static final  String Brand_Signup = "Band_Signup";
    public static final  String Player_Signup = "Player_Signup";
    public static final  String Team_Signup = "Team_Signup";
    public static final  String Channel_Signup = "Channel_Signup";
    public static final  String Settings = "Settings";
    /**
     * The value "Settings_Edit_Profile" differs from the field name Setting_Edit_Profile, and the
     * map is keyed by the value.
     */
    public static final  String Setting_Edit_Profile = "Settings_Edit_Profile";
    public static final  String Settings_Privacy_Policy = "Settings_Privacy_Policy";
    public static final  String Settings_App_Language= "Settings_App_Language";
    /**
     * Setting_Blocked_Profile ("setting_blocked_profile") and Setting_Change_Password
     * ("change_pass") are params keys whose values look unlike their field names.
     */
    public static final  String Setting_Blocked_Profile = "setting_blocked_profile";
    public static final  String Settings_About_OurField = "Settings_About_Field90";
    public static final  String Setting_Change_Password = "change_pass";
    public static final  String Chat = "Chat";
    /**
     * Blocked_User_List, Un_Follow and Auto_Translation are not in params. Logout and
     * MEMBERSHIP_PLAN are.
     */
    public static final  String Blocked_User_List = "Blocked_users_list_screen";
    public static final  String Logout = "Logout";
    public static final String MEMBERSHIP_PLAN = "MEMBERSHIP_PLAN";
    public static final  String Un_Follow = "Un_Follow";
    public static final  String My_Profile = "My_Profile";
    public static final  String Write_a_Post = "Write_a_Post";
    /**
     * Inside TrackerAction, the simple name Auto_Translation refers to the nested constant
     * "translation_on", which hides this one. Code there must write
     * AnalyticEventConstants.Auto_Translation to reach this value.
     */
    public static final String Auto_Translation = "Auto_Translation";
    public static final  String Home = "Home";
    /**
     * Tabs_Selection, Action_bar_selection, Home_Drawer and the Following and Followers list
     * values are not params keys. Home and Side_Menu are.
     */
    public static final  String Tabs_Selection = "home_tabs_selection";
    public static final  String Action_bar_selection = "header_selection";
    public static final  String Side_Menu = "Side_Menu";
    public static final  String Home_Drawer = "drawer_menu_open";
    public static final  String Following_List = "Following_List";
    public static final  String Followers_List = "Followers_List";
    public static final String Feed_Comment_Screen = "Feed_Comment_Screen";
    /**
     * Profile is not a params key. Within TrackerAction, the simple name Profile means the nested
     * "clicked on profile".
     */
    public static final String Profile = "Profile";

    // Tracked user actions
    public class TrackerAction {
        /**
         * TrackerAction is an inner class, but its members are compile-time constant strings, so
         * they are read as AnalyticEventConstants.TrackerAction.X without any instance. Its values
         * are plain-language labels and are never used as keys in params.
         */
        public static final String Edit_Profile_selected = "Selected_Profile";
        /**
         * The value ends with an underscore, so whatever text is appended directly to it follows
         * that underscore.
         */
        public static final String Feed_hide_delete_report = "Hide_Delete_Report_Feed_";

        /**
         * The value ends with a space, as do Add_Photo and Unblock_User further down. Exact string
         * comparisons must include that space.
         */
        public static final String Selected_Fans = "go to fans screen ";
        public static final String Selected_Teams = "go to teams screen";
        public static final String Selected_Players = "go to player screen";
        public static final String Selected_Brands = "go to brands screen";
        public static final String Selected_Channels = "go to channels screen";
        public static final String Selected_Non_Profit= "go to non-profits screen";

        /**
         * add_friend, Follow and Follow_Button all hold "clicked on follow button". An event
         * logged with any of them cannot be told apart from the others by its label.
         */
        public static final String add_friend = "clicked on follow button";
        public static final String Follow = "clicked on follow button";
        public static final String Selected_Settings = "go to settings screen";
        public static final String Selected_Chat = "go to chat screen";
        /**
         * Selected_Hints and Selected_Hints_Tab hold different text, so the two hint actions
         * report separately.
         */
        public static final String Selected_Hints = "hitns screen";
        public static final String Selected_Friend = "tell a friend screen";
        public static final String Selected_Call_History = "call history screen";
        public static final String Selected_Membership_plan = "go to plan selection screen";
        public static final String Selected_WALLET = "wallet screen";
        public static final String Selected_Privacy_Policy = "go to privacy policy";
        public static final String Selected_LogOut = "logout from app";
        public static final String Selected_Logout_Cancel = "cancel_logout";
        /**
         * Auto_Translation and Auto_Translation_off form an on/off pair. Notification_On and
         * Notification_off below follow the same pattern.
         */
        public static final  String Auto_Translation = "translation_on";
        public static final  String Auto_Translation_off = "translation_off";
        public static final  String Notification_On = "notification_on";
        public static final  String Notification_off = "notification_off";
        // Profile Tab Selected
        public static final String Profile = "clicked on profile";
        /**
         * Accept_Policies keeps the underscore style of an identifier, while most labels in this
         * class are plain sentences.
         */
        public static final String Accept_Policies = "Accept_policies";

        public static final String open_Profile_From_Feed = "open_selected feed_user_profile";
        /**
         * The feed labels comment_on_feed, Feed_Like, Feed_Unlike and Share_Feed use underscore
         * identifiers rather than sentences.
         */
        public static final String comment_on_feed = "comment_on_feed";
        public static final String Feed_Like = "feed_liked";
        public static final String Feed_Unlike = "feed_unlike";
        public static final String Share_Feed = "feed_share";
        /**
         * BlockList_Action, Notification_Action and MarketTrade_Action contain spaces in their
         * values, unlike their field names.
         */
        public static final String BlockList_Action = "BlockList Action";
        public static final String Notification_Action = "Notification Action";
        public static final String MarketTrade_Action = "MarketTrade Action";
        public static final String Write_Post_Action = "clicked on write post action";

        /**
         * Edit_profile_photo and Edit_cover_photo report separate click labels for the two images.
         */
        public static final String Edit_profile_photo = "clicked on edit_profile_picture";
        public static final String Edit_cover_photo = "clicked on edit_cover_photo";
        public static final  String Edit_About =  "Edit about";
        public static final  String Competition_Button =  "clicked on competition button";

        public static final String Load_Message = "clicked on load message button";
        public static final String Initiate_Chat = "clicked on initiate chat button";

        // Favorites
        public static final String Add_Player = "add player to favorite";
        /**
         * Each favourite label names its kind, so adding a team and adding a brand report
         * different strings.
         */
        public static final String Add_Team = "add team in favorite";
        public static final String Add_Brand = "add brand in favorite";
        public static final String Add_Channel = "add channel in favorite";
        public static final String Add_Investor = "add investor in favorite";
        public static final String Add_Member = "add member in favorite";
        public static final String Add_Organization = "add organization in favorite";
        public static final String Add_Project = "add project in favorite";
        /**
         * Edit_Brand and Edit_Team belong to the favourites group here; their labels differ from
         * the Edit_Profile screen constant in the outer class.
         */
        public static final String Edit_Brand = "edit brand in favorite";
        public static final String Edit_Team = "edit team in favorite";

        // Button Flow
        public static final String Accept_Friend = "clicked on accept friend request";
        /**
         * Accept and reject actions for friend and sponsor requests each have their own label.
         */
        public static final String Reject_Friend = "clicked on reject friend request";
        public static final String Reject_Sponsor= "clicked on reject sponsor request";
        public static final String Accept_Sponsor = "clicked on accept sponsor request";
        public static final String Send_Message = "clicked on send message button";
        public static final String send_image = "clicked on send image button";
        public static final String Attach_Audio = "clicked on add audio button";
        /**
         * The trailing space after "photo" is part of the value.
         */
        public static final String Add_Photo= "clicked on add photo ";
        public static final String Add_People = "clicked on add people button";

        /**
         * The label "clicked on save button" does not say which screen was saved.
         */
        public static final String Edit_profile_save = "clicked on save button";
        public static final String Tell_Friend= "clicked on tell a friend button";
        public static final String Forgot_Passwd_Dialog= "opened forgot password dialog";
        public static final String Change_Passwrd = "clicked on change password screen";
        /**
         * Forgot_Passwd_Dialog and Forgot_Passwd_Button hold different labels, one for opening the
         * dialog and one for the button click.
         */
        public static final String Forgot_Passwd_Button= "clicked on forgot password button";

        public static final String Cancel_Button = "clicked on cancel button";
        public static final String Login_Button = "clicked on login button";
        public static final String Sign_Up = "clicked on get started";
        public static final String Register_Button = "clicked on register button";
        /**
         * Search_Button is an action label, separate from the outer Search_Screen key, which is a
         * params key.
         */
        public static final String Search_Button = "clicked on search button";

        public static final String Create_Album = "clicked on create album button";
        public static final String View_Album = "clicked on album to view images in it";
        public static final String View_Video = "clicked on video to view video in it";
        /**
         * Delete_Album is the only album label here not phrased as a click.
         */
        public static final String Delete_Album = "delete album";

        /**
         * This Chat hides the outer Chat ("Chat") inside TrackerAction. Here the simple name gives
         * "clicked on chat button".
         */
        public static final String Chat = "clicked on chat button";
        public static final String Add_Friend_Button = "clicked on add friend button";
        public static final String Delete_Friend_Button = "clicked on delete friend button";
        public static final String Unfriend = "clicked on unfriend button";
        public static final String Follow_Button= "clicked on follow button";
        /**
         * Follow_Unfollow has its own label, separate from the shared follow label and from
         * Un_Follow_Button.
         */
        public static final String Follow_Unfollow= "clicked on follow/unfollow button";
        public static final String Un_Follow_Button= "clicked on unfollow button";
        public static final String Participation_Button= "clicked on participation button";
        public static final String Block_User= "clicked on block button";
        public static final String PlanDetails= "clicked_on_membership_plan_details";
        /**
         * The value starts with a capital letter and ends with a space, so case-sensitive matching
         * must use it exactly.
         */
        public static final String Unblock_User = "Clicked on UnBlock User ";
///////////// Tab click Flow /////////////////////////////////
        public static final String Selected_Home = "go to home screen";
        /**
         * The Selected_*_Tab labels are phrased "go to ...". They differ from Selected_Chat and
         * Selected_Hints above, so tab clicks and menu selections report different strings.
         */
        public static final String Selected_Search_Tab = "go to search";
        public static final String Selected_Feed_Tab= "go to feeds";
        public static final String Selected_Chat_Tab= "go to chat";
        public static final String Selected_Hints_Tab = "go to hints";
    }
}
