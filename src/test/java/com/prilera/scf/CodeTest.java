/*
 * Robolectric tests of the scanner screen, the two code pages and the push broadcast handling. The
 * scanner test feeds decoded texts straight to the ZBarView and reads the latest alert dialog. The
 * code test decodes each page's image with ZXing. The push tests send broadcasts to the app's
 * package and check the notifications, the activities started and the MessageEvents caught by this
 * class while it is registered on the default EventBus.
 */
package com.prilera.scf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.jpush.android.api.JPushInterface;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prilera.scf.common.event.MessageEvent;
import com.prilera.scf.ui.MainActivity;
import com.prilera.scf.ui.code.CodeActivity;
import com.prilera.scf.ui.code.CodePayFragment;
import com.prilera.scf.ui.code.CodeRecFragment;
import com.prilera.scf.ui.code.ZBarScanActivity;
import com.prilera.scf.ui.message.MessageListActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** QR scanning, the receive and pay codes, and the push receiver. */
public class CodeTest extends AppTest {

    /**
     * Messages of the MessageEvents received while this test object is registered, in arrival
     * order.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e.getMessage());
    }

    /**
     * Returns null when no alert dialog has been shown yet, which lets the test check that an
     * empty decode opened none.
     */
    private String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    @Test
    public void scanShowsTheResultAndCancelResumes() {
        ZBarScanActivity a = Robolectric.buildActivity(ZBarScanActivity.class).setup().get();
        ZBarView z = a.findViewById(R.id.zBarView);
        TextView light = a.findViewById(R.id.tv_light);
        // Each tap on layout_light flips the label, so two taps bring it back to its first text.
        a.findViewById(R.id.layout_light).performClick();
        assertEquals("关闭闪光灯", light.getText().toString());
        a.findViewById(R.id.layout_light).performClick();
        assertEquals("打开闪光灯", light.getText().toString());

        // an empty result keeps scanning: the next text still reaches the screen
        z.onDecoded("");
        assertNull(dialogMessage());
        z.onDecoded("SCF-1001");
        // A real result vibrates for 200 ms before the dialog appears.
        assertEquals(200, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("扫描结果:SCF-1001", dialogMessage());
        // the camera is stopped until the dialog is answered; cancel resumes scanning
        z.onDecoded("SCF-1009");
        assertEquals("扫描结果:SCF-1001", dialogMessage());
        // The negative button cancels; only then does the next decoded text reach a new dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        z.onDecoded("SCF-1002");
        assertEquals("扫描结果:SCF-1002", dialogMessage());
    }

    @Test
    public void receiveAndPayCodesDecodeToTheirTexts() throws Exception {
        CodeActivity a = Robolectric.buildActivity(CodeActivity.class).setup().get();
        String rec = null, pay = null;
        // The pager has only two pages, so both fragments, with their views, are in the fragment
        // manager once setup returns.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            ImageView iv = f.getView().findViewById(R.id.imageView);
            if (f instanceof CodeRecFragment) rec = decode(iv);
            if (f instanceof CodePayFragment) pay = decode(iv);
        }
        // Both texts are checked in one assertion by joining them with a slash.
        assertEquals("把酒问青天/明月几时有", rec + "/" + pay);
    }

    /**
     * Turns the drawable's pixels into a luminance source, binarizes it and reads it as a QR code;
     * PURE_BARCODE expects the image to hold only the code.
     */
    private static String decode(ImageView iv) throws Exception {
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
        return new QRCodeReader().decode(bits, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * Setting the package keeps the broadcast inside the app; a null msgType leaves out the JSON
     * extra, so the broadcast carries no extras at all.
     */
    private static Intent push(String action, String msgType) {
        Intent i = new Intent(action).setPackage("com.prilera.scf");
        return msgType == null ? i : i.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgType\":\"" + msgType + "\"}");
    }

    @Test
    public void customMessageShowsANotificationAndEveryBroadcastPostsAnEvent() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the first broadcast so that no event is missed; unregistered before
        // the count is checked.
        EventBus.getDefault().register(this);
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "INVOICE")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "发票")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "发票待验收")
                .putExtra(JPushInterface.EXTRA_ALERT, "发票FP001待您验收"));
        idle();
        // The custom message's title and alert become the first notification's title and text.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("发票待验收/发票FP001待您验收", n.extras.getCharSequence(Notification.EXTRA_TITLE) + "/" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        // An INVOICE message also opens the message list with type 4.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName() + "/4", opened.getComponent().getClassName() + "/" + opened.getIntExtra("type", 0));

        app.sendBroadcast(push(JPushInterface.ACTION_REGISTRATION_ID, null).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "r1"));
        app.sendBroadcast(push(JPushInterface.ACTION_CONNECTION_CHANGE, null));   // no extras: swallowed
        idle();
        EventBus.getDefault().unregister(this);
        // Across the three broadcasts so far, two events arrive; the second carries "1".
        assertEquals(2, events.size());
        assertEquals("1", events.get(1));

        // a later message of a type without a screen opens nothing and gets a notification of its own
        shadowOf(app).checkActivities(true);
        // Advances Robolectric's clock one second, so the second message arrives at a later time
        // than the first.
        SystemClock.sleep(1000);
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "OTHER").putExtra(JPushInterface.EXTRA_MESSAGE, "其他"));
        idle();
        // The OTHER message adds a second notification instead of replacing the first.
        assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void openedNotificationRoutesByMsgType() {
        Application app = RuntimeEnvironment.getApplication();
        // Each row gives a msgType, the expected type extra and title; a null title means the main
        // screen, e.g. INVOICE expects the message list with 4 and the title of the invoice
        // messages.
        String[][] table = {{"NOTICE", "0", null}, {"ORDER_TRANSACTION", "1", "订单交易消息"}, {"WAREHOUSE_RECEIPT", "2", "入库单消息"},
                {"PROCUREMENT_RECONCILIATION", "3", "采购对账消息"}, {"INVOICE", "4", "发票消息"}, {"SUPPLIER_APPROVAL", "5", "供应商审批"},
                {"APPROVAL_OF_CORE_ENTERPRISES", "6", "核心企业审批"}, {"HUAWEI_COLLABORATION", "7", "华为协同"}};
        for (String[] row : table) {
            app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, row[0]));
            idle();
            Intent i = shadowOf(app).getNextStartedActivity();
            String screen = (row[2] == null ? MainActivity.class : MessageListActivity.class).getName();
            // The msgType is the failure message, so a mismatch names its row; an absent type
            // extra reads as 0, which is what the NOTICE row expects.
            assertEquals(row[0], screen + "/" + row[1] + "/" + row[2], i.getComponent().getClassName() + "/" + i.getIntExtra("type", 0) + "/" + i.getStringExtra("title"));
        }
    }
}
