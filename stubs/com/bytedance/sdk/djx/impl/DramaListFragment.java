// Internal to the DJX stand-in: the fragment of the drama-home / drama-feed widgets, built in code.
package com.bytedance.sdk.djx.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXDrama;

public class DramaListFragment extends Fragment {
    DramaListWidget widget;

    public DramaListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        ScrollView scroll = new ScrollView(ctx);
        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = Main.dp(ctx, 12);
        list.setPadding(pad, pad, pad, pad);
        scroll.addView(list, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DramaCatalogue catalogue = DramaCatalogue.get();
        if (widget == null || catalogue.entries.isEmpty()) {
            list.addView(text(ctx, "暂无短剧", 15, Color.GRAY));
        } else if (widget.byCategory) {
            for (DramaCatalogue.Category category : catalogue.categories) {
                TextView header = text(ctx, category.tag_name, 18, Color.BLACK);
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setPadding(0, pad, 0, pad / 2);
                list.addView(header);
                for (DramaCatalogue.Entry e : catalogue.entries) {
                    if (TextUtils.equals(e.category_id, category.id)) {
                        list.addView(row(ctx, DramaCatalogue.toDrama(e), false));
                    }
                }
            }
        } else {
            for (DramaCatalogue.Entry e : catalogue.entries) {
                list.addView(row(ctx, DramaCatalogue.toDrama(e), true));
            }
        }
        return scroll;
    }

    private View row(Context ctx, final DJXDrama drama, boolean feed) {
        int pad = Main.dp(ctx, 12);
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        if (feed) {
            row.setBackgroundColor(Color.BLACK);
            row.setGravity(Gravity.CENTER);
            row.setMinimumHeight(Main.dp(ctx, 220));
        }
        int main = feed ? Color.WHITE : Color.BLACK;
        TextView title = text(ctx, feed ? drama.title + " 第1集" : drama.title, 16, main);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView info = text(ctx, "共" + drama.total + "集 · " + DramaCatalogue.statusText(drama)
                + (drama.type == null ? "" : " · " + drama.type), 13, Color.GRAY);
        TextView desc = text(ctx, drama.desc == null ? "" : drama.desc, 13, feed ? Color.LTGRAY : Color.DKGRAY);
        desc.setMaxLines(2);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(title);
        row.addView(info);
        row.addView(desc);
        row.setClickable(true);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widget != null && widget.picker != null) {
                    widget.picker.pick(DramaCatalogue.copy(drama, 1), DramaCatalogue.pageMap(drama, 1));
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = pad / 2;
        row.setLayoutParams(lp);
        return row;
    }

    private static TextView text(Context ctx, String s, float sp, int color) {
        TextView tv = new TextView(ctx);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }
}
