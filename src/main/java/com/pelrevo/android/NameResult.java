/*
 * Holds two names and their score, and converts to and from the string map form that
 * RecentResultStore saves as JSON.
 */
package com.pelrevo.android;

import com.google.gson.internal.LinkedTreeMap;

public class NameResult {

    private String yourName;
    private String hisName;
    private int result;

    public NameResult(String yourName, String hisName, int result) {
        this.yourName = yourName;
        this.hisName = hisName;
        this.result = result;
    }

    /**
     * Reads the keys with exactly the spelling toMap writes; the score is stored as text, so a
     * missing or non-numeric value makes parseInt throw NumberFormatException.
     */
    public NameResult(LinkedTreeMap data) {
        yourName = (String) data.get("mYourName");
        hisName = (String) data.get("mHerName");
        result = Integer.parseInt((String) data.get("mReslut"));
    }

    public LinkedTreeMap<String, String> toMap() {
        LinkedTreeMap<String, String> m = new LinkedTreeMap<>();
        m.put("mYourName", yourName);
        m.put("mHerName", hisName);
        m.put("mReslut", String.valueOf(result));
        return m;
    }

    public String getYourName() {
        return yourName;
    }

    public String getHisName() {
        return hisName;
    }

    public int getResult() {
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NameResult) {
            NameResult another = (NameResult) obj;

            if (yourName != null && yourName.equals(another.getYourName())) {
                if (hisName != null && hisName.equals(another.getHisName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
