/*
 * Stand-in for the address picker library's AddressPickerView (not served by any registry): the
 * user picks a province, then a city, then a district from address.txt beside this class (one
 * line a city: "province city district,district,..."); the tabs on top go back to a level, and
 * "确定" hands the full choice to the OnAddressPickerSureListener.
 */
package com.ywp.addresspickerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddressPickerView extends LinearLayout {
    private static final int SELECTED = 0xFFFF6A00;
    private static final int NORMAL = 0xFF595959;

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String province, String city, String district);
    }

    private final Map<String, Map<String, List<String>>> data = new LinkedHashMap<>();
    private final TextView[] tabs = new TextView[3];
    private final String[] picked = new String[3];
    private final ListView list;
    private final ArrayAdapter<String> adapter;
    private int level;
    private OnAddressPickerSureListener listener;

    public AddressPickerView(Context context) {
        this(context, null);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int tabLevel = i;
            tabs[i] = text(context);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabLevel == 0 || picked[tabLevel - 1] != null) {
                        show(tabLevel);
                    }
                }
            });
            bar.addView(tabs[i]);
        }
        TextView sure = text(context);
        sure.setText("确定");
        sure.setTextColor(SELECTED);
        sure.setGravity(Gravity.END);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picked[2] == null) {
                    Toast.makeText(getContext(), "请选择完整的地址", Toast.LENGTH_SHORT).show();
                } else if (listener != null) {
                    listener.onSureClick(picked[0] + " " + picked[1] + " " + picked[2], picked[0], picked[1], picked[2]);
                }
            }
        });
        bar.addView(sure, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked[level] = adapter.getItem(position);
                for (int i = level + 1; i < 3; i++) {
                    picked[i] = null;
                }
                show(Math.min(level + 1, 2));
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics())));
        show(0);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.listener = listener;
    }

    /** Lists the choices of a level and marks its tab. */
    private void show(int newLevel) {
        level = newLevel;
        List<String> items = new ArrayList<>(level == 0 ? data.keySet()
                : level == 1 ? data.get(picked[0]).keySet() : data.get(picked[0]).get(picked[1]));
        adapter.clear();
        adapter.addAll(items);
        for (int i = 0; i < 3; i++) {
            tabs[i].setText(picked[i] != null ? picked[i] : i == level ? "请选择" : "");
            tabs[i].setTextColor(i == level ? SELECTED : NORMAL);
        }
    }

    private TextView text(Context context) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(15);
        return view;
    }

    private void load() {
        InputStream in = AddressPickerView.class.getResourceAsStream("address.txt");
        if (in == null) {
            throw new IllegalStateException("address.txt is missing beside AddressPickerView");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(" ");
                if (parts.length != 3) {
                    continue;
                }
                if (!data.containsKey(parts[0])) {
                    data.put(parts[0], new LinkedHashMap<String, List<String>>());
                }
                data.get(parts[0]).put(parts[1], Arrays.asList(parts[2].split(",")));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
