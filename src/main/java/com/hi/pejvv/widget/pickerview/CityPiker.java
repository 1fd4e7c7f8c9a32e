/*
 * Loads a province, city and district tree from the city.json asset into nested insertion-ordered
 * maps and drives three Spinners from it. readCity must run before bind, or only the given names
 * appear. bind first adds any given names the data lacks, then fills the spinners from top to
 * bottom. It then installs listeners, so a province change refills cities and districts and a city
 * change refills districts, each keeping the current choice when it still exists. close empties
 * the data.
 */
package com.hi.pejvv.widget.pickerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区选择: 数据来自 assets/city.json,用三个Spinner联动选择
 */
public class CityPiker {
    private static final String CITY_FILE = "city.json";
    // 省 -> 市 -> 区
    private Map<String, Map<String, List<String>>> cityData = new LinkedHashMap<String, Map<String, List<String>>>();

    /**
     * 读取省市区数据
     * 格式: [{"name":省,"city":[{"name":市,"area":[区...]}]}]
     */
    public void readCity(Context context) {
        // Clearing drops provinces from an earlier read and entries added by keepGiven.
        cityData.clear();
        try {
            InputStream in = context.getAssets().open(CITY_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // All bytes are collected before decoding as UTF-8, so a multi-byte character split
            // across two 1024-byte reads is still decoded correctly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            JSONArray provinces = JSON.parseArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.size(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                Map<String, List<String>> cities = new LinkedHashMap<String, List<String>>();
                JSONArray cityArray = province.getJSONArray("city");
                for (int j = 0; j < cityArray.size(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    // A duplicate city name in one province replaces the earlier district list but
                    // keeps the first position.
                    cities.put(city.getString("name"), city.getJSONArray("area").toJavaList(String.class));
                }
                cityData.put(province.getString("name"), cities);
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset, bad JSON or a malformed entry, is printed and
            // swallowed; provinces parsed before the failure stay in cityData.
            e.printStackTrace();
        }
    }

    private List<String> getProvinces() {
        // A copy of the keys in file order, so the adapter's list is separate from the map.
        return new ArrayList<String>(cityData.keySet());
    }

    private List<String> getCities(String province) {
        Map<String, List<String>> cities = cityData.get(province);
        return cities == null ? new ArrayList<String>() : new ArrayList<String>(cities.keySet());
    }

    private List<String> getDistricts(String province, String city) {
        Map<String, List<String>> cities = cityData.get(province);
        List<String> districts = cities == null ? null : cities.get(city);
        // Unlike the other getters, this returns the stored list itself when present; an unknown
        // province or city gives a new empty list.
        return districts == null ? new ArrayList<String>() : districts;
    }

    /**
     * 填充三个联动的Spinner,并选中给定的省市区(没有则选第一项;数据中没有的给定省市区加为选项)
     */
    public void bind(final Spinner provinceSpinner, final Spinner citySpinner, final Spinner districtSpinner,
                     String province, String city, String district) {
        // Runs before fill, so a saved address missing from city.json still appears and can be
        // selected.
        keepGiven(province, city, district);
        fill(provinceSpinner, getProvinces(), province);
        // Each level is filled from the actual selection above it: for a null province the first
        // province is selected, so the cities come from that province.
        fill(citySpinner, getCities(selected(provinceSpinner)), city);
        fill(districtSpinner, getDistricts(selected(provinceSpinner), selected(citySpinner)), district);
        provinceSpinner.setOnItemSelectedListener(new SimpleSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passing the current selection as keep means a city with the same name under the
                // new province stays selected; otherwise the first city is chosen.
                fill(citySpinner, getCities(selected(provinceSpinner)), selected(citySpinner));
                // Districts are refilled after cities, so they read the city just chosen.
                fill(districtSpinner, getDistricts(selected(provinceSpinner), selected(citySpinner)), selected(districtSpinner));
            }
        });
        citySpinner.setOnItemSelectedListener(new SimpleSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fill(districtSpinner, getDistricts(selected(provinceSpinner), selected(citySpinner)), selected(districtSpinner));
            }
        });
    }

    /**
     * 把数据中没有的省市区加入数据,未改动的地区原样提交
     */
    private void keepGiven(String province, String city, String district) {
        // An empty province adds nothing, and an empty city stops before any district is added.
        if (TextUtils.isEmpty(province)) {
            return;
        }
        if (!cityData.containsKey(province)) {
            cityData.put(province, new LinkedHashMap<String, List<String>>());
        }
        Map<String, List<String>> cities = cityData.get(province);
        if (TextUtils.isEmpty(city)) {
            return;
        }
        if (!cities.containsKey(city)) {
            cities.put(city, new ArrayList<String>());
        }
        List<String> districts = cities.get(city);
        // Added only when non-empty and absent, so calling bind again with the same address does
        // not create duplicates.
        if (!TextUtils.isEmpty(district) && !districts.contains(district)) {
            districts.add(district);
        }
    }

    /**
     * Spinner当前选中的名称
     */
    public String selected(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        // Null when the spinner has no items; getCities and getDistricts then return empty lists.
        return item == null ? null : item.toString();
    }

    /**
     * 设置选项并选中 keep(不在列表中时选第一项)
     */
    private void fill(Spinner spinner, List<String> items, String keep) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(spinner.getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf gives -1 for a null or unknown keep, and that falls back to the first item.
        int index = items.indexOf(keep);
        spinner.setSelection(index < 0 ? 0 : index);
    }

    public void close() {
        // After this, spinners that are already bound keep their items, but any refill comes back
        // empty until readCity runs again.
        cityData.clear();
    }

    /**
     * Lets the listeners above override only onItemSelected.
     */
    private abstract static class SimpleSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
