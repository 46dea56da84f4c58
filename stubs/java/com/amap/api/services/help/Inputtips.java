// Plain stand-in for AMap (search services): suggestions for typed text from the bundled place
// list (places whose name holds the text; the asked city first, or only it with the city limit),
// answered on the main looper with result code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery q = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (q == null || q.keyword == null || q.keyword.trim().isEmpty()) {
                    listener.onGetInputtips(new ArrayList<Tip>(), AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                String text = q.keyword.trim();
                List<Tip> inCity = new ArrayList<>();
                List<Tip> elsewhere = new ArrayList<>();
                for (PlaceList.Place p : PlaceList.all()) {
                    if (!p.name.contains(text) && !p.address.contains(text)) continue;
                    Tip tip = new Tip(p.name, p.district + p.address, p.point());
                    if (p.inCity(q.city)) inCity.add(tip);
                    else if (!q.cityLimit) elsewhere.add(tip);
                }
                inCity.addAll(elsewhere);
                listener.onGetInputtips(inCity, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
