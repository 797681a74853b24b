/*
 * Shows an address with Baidu and Gaode buttons and starts that app's map for the fixed
 * coordinates. A click on any button dismisses the pop-up. For the map apps, the dismiss comes
 * after the intent starts or the callback runs. The caller gets a message only when the chosen app
 * is not installed.
 */
package com.prilera.scf.common.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilera.scf.R;

/**
 * Map pop-up of the welcome screen: opens an address (longitude, latitude) in an installed map app;
 * a missing app is reported through the callback.
 */
public class MapPopupWindow extends PopupWindow implements View.OnClickListener {

    private final Context context;
    /**
     * Kept in the order the constructor takes them; open() writes lat first in the geo URI.
     */
    private final double lng, lat;
    private final String address;
    private final MapPopupWindowCallback callback;

    public MapPopupWindow(Context context, double lng, double lat, String address, MapPopupWindowCallback callback) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_map, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.lng = lng;
        this.lat = lat;
        this.address = address;
        this.callback = callback;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_address)).setText(address);
        // The one listener serves all three rows; onClick tells them apart by id.
        view.findViewById(R.id.tv_baidu).setOnClickListener(this);
        view.findViewById(R.id.tv_gaode).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // A transparent background is set so that outside touches can dismiss the window on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupWindowStyle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_baidu) {
            open(v, "com.baidu.BaiduMap", "百度地图");
        } else if (v.getId() == R.id.tv_gaode) {
            open(v, "com.autonavi.minimap", "高德地图");
        }
        // A cancel click falls through both checks and only dismisses.
        dismiss();
    }

    private void open(View v, String packageName, String appName) {
        // For example, lat 31.2 and lng 121.5 give "geo:31.2,121.5?q=" followed by the URL-encoded
        // address.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(address)));
        intent.setPackage(packageName);
        // A null result means no activity in that package handles the intent, so the app is not
        // installed. The text passed is, for example, "尚未安装百度地图".
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            callback.onClick(v, "尚未安装" + appName);
        } else {
            context.startActivity(intent);
        }
    }

    public interface MapPopupWindowCallback {
        void onClick(View view, String msg);
    }
}
