/*
 * Two-wheel picker for a province and one of its cities, with the data read from the
 * province_data.xml asset by a SAX handler. createAddressDialog packs the title and the
 * preselected names into arguments, and onCreate copies the non-empty names into provinceValue and
 * cityValue. onViewCreated binds both wheels, loads provinces and cityMap, puts each wheel on its
 * matched index and refreshes the city wheel whenever the province wheel turns. The initialized
 * flag is set last so that the first city fill uses the preselected province rather than the wheel
 * position; Finish passes both wheel values to OnOkClickListener and then dismisses.
 */
package com.alvevo.wedding.user.ui;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralefen.baseui.dialog.DialogWheelSelectFragment;
import com.bralefen.baseui.views.widget.wheel.age.OnWheelChangedListener;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;
import com.alvevo.wedding.R;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class DialogWheelSelectAddressFragment extends DialogWheelSelectFragment {
    /**
     * show_city is never put in this Bundle, so dialogs built here always show the city wheel
     * through the default true read in onCreate.
     */
    public static DialogWheelSelectAddressFragment createAddressDialog(String title, String provinceValues, String cityValues) {
        Bundle bd = new Bundle();
        bd.putString("DIALOG_TITLE", title);
        bd.putString("province_values", provinceValues);
        bd.putString("city_values", cityValues);
        DialogWheelSelectAddressFragment dialogFragment = new DialogWheelSelectAddressFragment();
        dialogFragment.setArguments(bd);
        return dialogFragment;
    }

    /**
     * Order matters: loadAddressData must fill provinces and cityMap and settle provinceValue
     * before the city wheel reads them.
     */
    private void initWheels() {
        loadAddressData();
        provinceWheel.setItems(provinces);
        updateCityWheel();
    }

    private void updateCityWheel() {
        // Before onViewCreated finishes, provinceValue holds the argument or the first-province
        // fallback; after that it follows the province wheel.
        if (initialized) {
            int currentItem = provinceWheel.getCurrentItem();
            provinceValue = provinces[currentItem];
        }
        // A null or unknown provinceValue yields a single empty-string entry, so the city wheel
        // never gets a null array from here.
        String[] citys = cityMap.get(provinceValue);
        if (citys == null) {
            citys = new String[]{""};
        }
        // When the activity is gone or finishing the wheel is left untouched, though provinceValue
        // has already been updated.
        if (getActivity() != null && !getActivity().isFinishing()) {
            cityWheel.setItems(citys);
        }
    }

    //解析省市地址数据
    protected void loadAddressData() {
        //解析XML
        AssetManager assetMgr = getActivity().getAssets();
        // Any failure, from opening the asset to parsing, lands in the catch below; if it happens
        // before provinces is created, provinces stays null.
        try {
            InputStream input = assetMgr.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            List<ProvinceModel> provinceList = handler.getProvinces();
            //初始化省地址
            provinces = new String[provinceList.size()];
            String[] cities;
            // Only the first matching province sets provinceIndex, and only the first matching
            // city inside that province sets cityIndex; later duplicates are ignored.
            boolean hasMatchProvince = false;
            boolean hasMatchCity = false;
            for (int i = 0; i < provinceList.size(); i++) {
                provinces[i] = provinceList.get(i).getName();
                if (!hasMatchProvince && TextUtils.equals(provinces[i], provinceValue)) {
                    provinceIndex = i;
                    hasMatchProvince = true;
                }
                //遍历所有城市
                List<CityModel> cityList = provinceList.get(i).getCities();
                cities = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cities[j] = cityList.get(j).getName();
                    // Cities are matched only inside the matched province. For example, a
                    // provinceValue at index 2 and a cityValue fourth in its list give
                    // provinceIndex 2 and cityIndex 3; a city with the same name under another
                    // province is not matched.
                    if (hasMatchProvince && provinceIndex == i && !hasMatchCity && TextUtils.equals(cities[j], cityValue)) {
                        cityIndex = j;
                        hasMatchCity = true;
                    }
                }
                // The map is keyed by province name, so a repeated name replaces the earlier city
                // list.
                cityMap.put(provinceList.get(i).getName(), cities);
            }
            // With no match the first province becomes current at index 0; cityIndex keeps its
            // default of 0 because a city can only match after a province does.
            if (!hasMatchProvince) {
                if (provinceList.size() > 0) {
                    provinceValue = provinceList.get(0).getName();
                    provinceIndex = 0;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Bound in onViewCreated and null before then.
     */
    WheelView provinceWheel;
    WheelView cityWheel;
    /**
     * Stays false until onViewCreated completes; it decides whether updateCityWheel reads the
     * province wheel or keeps provinceValue.
     */
    boolean initialized = false;
    protected String[] provinces;
    /**
     * Maps each province name to its city names and is filled by loadAddressData; it is never
     * cleared, so a reload overwrites entries by name.
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    //当前省的名称
    String provinceValue;
    /**
     * Index to preselect on the province wheel; it is 0 when nothing matches.
     */
    int provinceIndex;
    //当前城市的名称
    String cityValue;
    int cityIndex;
    /**
     * Read from show_city in onCreate; true when the key is absent.
     */
    private boolean showCity = true;
    private OnOkClickListener okListener;

    public void setOnOkClickListener(OnOkClickListener listener) {
        okListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty or missing names leave the fields null, which later falls back to the first
        // province and city index 0.
        if (getArguments() != null) {
            String provinceAgrs = getArguments().getString("province_values");
            if (!TextUtils.isEmpty(provinceAgrs)) {
                provinceValue = provinceAgrs;
            }
            String cityAgrs = getArguments().getString("city_values");
            if (!TextUtils.isEmpty(cityAgrs)) {
                cityValue = cityAgrs;
            }
            showCity = getArguments().getBoolean("show_city", true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        provinceWheel = (WheelView) view.findViewById(R.id.first_wheel);
        cityWheel = (WheelView) view.findViewById(R.id.second_wheel);
        if (showCity) {
            cityWheel.setVisibility(View.VISIBLE);
        } else {
            cityWheel.setVisibility(View.GONE);
        }
        initWheels();
        // Both positions are set before the change listener is attached, so this preselection does
        // not trigger updateCityWheel.
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setCurrentItem(cityIndex);
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateCityWheel();
            }
        });
        TextView finishBtn = (TextView) view.findViewById(R.id.bottom_dialog_finish);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the display values of both wheels through toString; without a listener
                // the click only dismisses the dialog.
                if (okListener != null && provinceWheel != null) {
                    okListener.onOk(provinceWheel.getCurrentValue().toString(), cityWheel.getCurrentValue().toString());
                }
                dismiss();
            }
        });
        // Set last, so from here on updateCityWheel follows the province wheel position.
        initialized = true;
    }

    public interface OnOkClickListener {
        void onOk(String province, String city);
    }
}
