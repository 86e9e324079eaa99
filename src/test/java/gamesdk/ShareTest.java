/*
 * Drives the two share paths against a Robolectric activity. shareIntent starts an Android
 * chooser, and sharePhoto reads an image file and starts the Facebook share dialog. Each test
 * takes the started activity from the activity's shadow and feeds a result back through
 * sdk.onActivityResult. Every JSON the SDK answers is appended to answers by the answer callback,
 * so tests check answers by call order.
 */
package gamesdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.NativeProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;

import quaderel.ApiConstants;
import support.SdkTestCase;

public class ShareTest extends SdkTestCase {
    private Activity activity;
    /**
     * Holds the callback answers in arrival order. JUnit makes a new instance for each test, so
     * the list starts empty every time.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void startActivity() {
        // as on a device, a file that holds no image decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // setup() takes the activity through create, start and resume, so the SDK can start
        // activities for result from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.initialize(activity);
    }

    /**
     * Parses the callback's string into JSON. A malformed answer is rethrown as an AssertionError,
     * which the method reference can throw where a checked exception could not.
     */
    private void answer(String json) {
        try {
            answers.add(new JSONObject(json));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a real 8x8 ARGB PNG to a temp file and returns its path, so sharePhoto gets an image
     * that decodes. The file is deleted when the JVM exits.
     */
    private String image() throws Exception {
        File file = File.createTempFile("share", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Shares a photo, and answers the share dialog's result as Facebook would. */
    private void sharePhoto(int resultCode, Bundle results, FacebookException error) throws Exception {
        sdk.sharePhoto("#level5", image(), activity, this::answer);
        // The dialog must have been started with the Share request code, and that same code is
        // handed back below.
        IntentForResult dialog = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode(), dialog.requestCode);
        // createProtocolResultIntent builds the reply from the request intent plus either a
        // results bundle or an error, in the form the share dialog returns.
        sdk.onActivityResult(dialog.requestCode, resultCode,
                NativeProtocol.createProtocolResultIntent(dialog.intent, results, error));
    }

    @Test
    public void shareIntentOpensTheChooserAndAnswersOnResult() {
        // Text only: a null image Uri gives a text/plain send intent wrapped in a chooser.
        sdk.shareIntent("hello", null, activity, this::answer);
        IntentForResult chooser = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is started for result with 10101, the code fed back at the end of this test.
        assertEquals(10101, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent text = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));

        Uri shot = Uri.parse("content://com.zaldelor.sdk/shot.png");
        sdk.shareIntent(null, shot, activity, this::answer);
        Intent image = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertEquals(shot, image.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(shot, image.getClipData().getItemAt(0).getUri());

        // A cancelled chooser still answers code 0. Two shares were started, but only this one
        // result is fed back, so exactly one answer arrives.
        sdk.onActivityResult(10101, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).optInt("code", -1));
    }

    @Test
    public void sharePhotoGoesToTheShareDialog() throws Exception {
        // RESULT_OK with an empty bundle counts as a completed share, answered with code 0.
        sharePhoto(Activity.RESULT_OK, new Bundle(), null);
        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).optInt("code", -1));
    }

    @Test
    public void sharePhotoCancelErrorAndUnreadableImage() throws Exception {
        Bundle cancelled = new Bundle();
        // A completion gesture of "cancel" is read as a cancel, even though the result code is
        // RESULT_OK.
        cancelled.putString(NativeProtocol.RESULT_ARGS_DIALOG_COMPLETION_GESTURE_KEY, "cancel");
        sharePhoto(Activity.RESULT_OK, cancelled, null);
        // A FacebookException becomes CODE_SHARE_ERROR, with its message passed through as msg.
        sharePhoto(Activity.RESULT_OK, null, new FacebookException("no network"));
        // A path that does not exist answers CODE_SHARE_ERROR at once, with no dialog result
        // needed. That makes it the third answer.
        sdk.sharePhoto("#level5", new File(image() + ".missing").getPath(), activity, this::answer);
        assertEquals(3, answers.size());
        assertEquals(ApiConstants.CODE_SHARE_CANCELLED.intValue(), answers.get(0).getInt("code"));
        assertEquals(ApiConstants.CODE_SHARE_ERROR.intValue(), answers.get(1).getInt("code"));
        assertEquals("no network", answers.get(1).getString("msg"));
        assertEquals(ApiConstants.CODE_SHARE_ERROR.intValue(), answers.get(2).getInt("code"));
        assertEquals("share image error - image not found", answers.get(2).getString("msg"));
    }
}
