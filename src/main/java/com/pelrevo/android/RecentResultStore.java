/*
 * Keeps the most recent name results, newest first and at most 100, in memory and as JSON in
 * private SharedPreferences. The singleton reads the saved list once, when it is first created.
 * addRecent moves or inserts a result at the front of two lists kept index-aligned, NameResult
 * objects for callers and string maps for Gson, then writes the maps back.
 */
package com.pelrevo.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.LinkedList;
import java.util.List;

public class RecentResultStore {

    private static RecentResultStore instance;

    private Gson gson;
    private LinkedList<NameResult> recentList;
    private LinkedList<LinkedTreeMap> recentMaps;

    private RecentResultStore() {
        gson = new Gson();
        recentList = new LinkedList<NameResult>();
        String json = getPrefs().getString("pref_ar_recent_sticker_key", null);
        if (json != null) {
            // Parsed into a raw LinkedList, so Gson yields one LinkedTreeMap per element, which
            // NameResult's map constructor reads.
            recentMaps = gson.fromJson(json, LinkedList.class);
            for (LinkedTreeMap map : recentMaps) {
                recentList.add(new NameResult(map));
            }
        } else {
            recentMaps = new LinkedList<>();
        }
    }

    public static RecentResultStore getInstance() {
        if (instance == null) {
            instance = new RecentResultStore();
        }
        return instance;
    }

    private static SharedPreferences getPrefs() {
        return MyApp.getAppContext().getSharedPreferences("ar_sticker_recent", Context.MODE_PRIVATE);
    }

    public void addRecent(String yourName, String herName, int result) {
        NameResult aResult = new NameResult(yourName, herName, result);
        int size = recentList.size();
        boolean containsResult = false;
        // A stored pair with the same names in the same order is moved to the front with the new
        // score; removing one entry and adding one keeps the size unchanged, so the fixed loop
        // bound stays valid.
        for (int i = 0; i < size; i++) {
            NameResult nameResult = recentList.get(i);
            if (nameResult.equals(aResult)) {
                recentList.remove(i);
                recentMaps.remove(i);
                recentList.addFirst(aResult);
                recentMaps.addFirst(aResult.toMap());
                containsResult = true;
            }
        }

        if (!containsResult) {
            recentList.addFirst(aResult);
            recentMaps.addFirst(aResult.toMap());
        }

        // Trims the oldest entries from both lists together, so the lists keep matching indexes.
        while (recentList.size() > 100) {
            recentList.removeLast();
            recentMaps.removeLast();
        }

        save();
    }

    private void save() {
        String json = gson.toJson(recentMaps);
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor edit = prefs.edit();
        // apply writes the preferences asynchronously, so the call returns before the data is on
        // disk.
        edit.putString("pref_ar_recent_sticker_key", json).apply();
    }

    /**
     * Returns the live list, not a copy, so later addRecent calls change what the caller holds.
     */
    public List<NameResult> getRecent() {
        return recentList;
    }
}
