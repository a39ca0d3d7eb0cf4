/*
 * Wraps a Unity Ads interstitial around leaving the current screen, either by finishing the
 * activity or by moving on to another one. setUp starts the SDK with a listener that finishes the
 * activity when an ad ends, and builds an exit dialog showing one of six random quotes. show()
 * then opens that dialog only if more than 20 seconds have passed since setUp; otherwise it
 * finishes at once. setUpWithoutDialog and showWithoutDialog do the same for navigation: the
 * listener starts the stored intent after the ad. Each path casts the context to Activity, and
 * load() must run first so the placement can become ready.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class MyUnityAds {
    Context context;
    AlertDialog.Builder builder;
    /**
     * startTime is set by setUp and endTime by show; their gap decides whether the exit dialog
     * appears.
     */
    long startTime, endTime;
    String gameID = "YOUR_UNITY_GAME_ID",
            interstitialIDPlacement = "Interstitial";
    /**
     * The intent started by the setUpWithoutDialog listener once an ad ends; it is set by the
     * second constructor or by showWithoutDialog.
     */
    Intent intent;
    boolean isTest = false;

    public MyUnityAds(Context context) {
        this.context = context;
    }

    public MyUnityAds(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void setUp() {
        startTime = System.currentTimeMillis();
        // The cast throws ClassCastException unless the context is an Activity.
        UnityAds.initialize((Activity) context, gameID, isTest);
        // UnityAds holds one listener for the whole SDK, so a later setListener call, such as one
        // from UnitAdsUtils, replaces this one.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            // The activity finishes whatever the finish state is, so a skipped ad also closes the
            // screen.
            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                ((Activity) context).finish();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            }
        });
        builder = new AlertDialog.Builder(context);
        builder.setTitle("Thông báo");
        // nextInt(6) gives 0 to 5, so number is 1 to 6 and exactly one branch matches; for
        // example, 0 becomes 1 and picks the first quote.
        int number = new Random().nextInt(6) + 1;
        if (number == 1)
            builder.setMessage("\"On the way to success, there is no trace of lazy men.\"\n" +
                    "Tạm dịch: Trên bước đường thành công không có dấu chân của kẻ lười biếng.");
        else if (number == 2)
            builder.setMessage("“Knowledge of languages is the doorway to wisdom.”\n" +
                    "Tạm dịch: Hiểu biết nhiều ngoại ngữ là cánh cửa dẫn đến tri thức.");
        else if (number == 3)
            builder.setMessage("“With languages, you are at home anywhere.”\n" +
                    "Tạm dịch: Có ngoại ngữ, đi đâu cũng là nhà!");
        else if (number == 4)
            builder.setMessage("“To have another language is to possess a second soul.”\n" +
                    "Tạm dịch: Học thêm ngoại ngữ mới là sở hữu một tâm hồn thứ hai.");
        else if (number == 5)
            builder.setMessage("\"Genius is one percent inspiration and ninety-nine percent perspiration.\"\n" +
                    "Tạm dịch: Thiên tài là một phần trăm cảm hứng và 99 phần trăm đổ mồ hôi.");
        else if (number == 6)
            builder.setMessage("\"Set your target and keep trying until you reach it.\"\n" +
                    "Tạm dịch: Hãy đặt mục tiêu và luôn cố gắng đến khi bạn đạt được nó.");
        builder.setPositiveButton("Thoát", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the ad is ready, closing waits for the listener's onUnityAdsFinish; if not,
                // the activity finishes right away.
                if (UnityAds.isReady(interstitialIDPlacement)) {
                    UnityAds.show((Activity) context);
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        // The negative button only lets the dialog close, so the user stays on the screen.
        builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Back and outside touches cannot dismiss the dialog, so the user must pick one of the two
        // buttons.
        builder.setCancelable(false);
    }

    public void load() {
        // Only asks for the placement; isReady turns true later, once the SDK has it.
        UnityAds.load(interstitialIDPlacement);
    }

    /**
     * Needs setUp first, since builder and startTime are only set there.
     */
    public void show() {
        endTime = System.currentTimeMillis();
        // Example: startTime 1000 and endTime 26000 give 25.0 seconds, which is over 20, so the
        // dialog shows; exactly 20.0 seconds finishes instead.
        double elapsedSeconds = (endTime - startTime) / 1000F;
        if (elapsedSeconds > 20)
            builder.show();
        else {
            ((Activity) context).finish();
        }
    }

    /**
     * Sets no startTime or dialog, so this path pairs with showWithoutDialog rather than show().
     */
    public void setUpWithoutDialog() {
        UnityAds.initialize((Activity) context, gameID, isTest);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                Log.e("finishads", "true");
                // Unlike setUp's listener, this one does not finish the activity after starting
                // the next one.
                context.startActivity(intent);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            }
        });
    }

    public void showWithoutDialog(Intent i) {
        // Stored before showing so the finish listener starts this intent. If no ad is ready, the
        // intent starts at once and the activity finishes.
        intent = i;
        Log.e("show", "true");
        if (UnityAds.isReady(interstitialIDPlacement)) {
            UnityAds.show((Activity) context);
        } else {
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

}
