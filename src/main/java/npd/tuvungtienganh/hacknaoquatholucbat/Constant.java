/*
 * Shared string constants: a preference key and intent action names for learning reminders, plus
 * interstitial ad unit and app identifiers, all implicitly public, static and final.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

public interface Constant {
    String KEY_LEARNING_REMINDER = "KEY_LEARNING_REMINDER";
    String ACTION_LEARNING_NOW = "ACTION_LEARNING_NOW";
    String ACTION_LEARNING_REMINDER = "ACTION_LEARNING_REMINDER";
    // ID INTERSTITIAL ADS TEST
    String TEST_ID_INTERSTITIAL_ADS = "ca-app-pub-3940256099942544/1033173712";
    // ID INTERSTITIAL ADS APP
    String ID_INTERSTITIAL_ADS = "ca-app-pub-0000000000000000/0000000000";
    String APP_ID = "ca-app-pub-0000000000000000~0000000000";
}
