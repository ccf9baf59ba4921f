/*
 * Maps two flags whose JSON keys contain spaces. @SerializedName accepts any key string, so
 * "sample string 1" binds to sampleString1; both are primitive booleans and read as false when
 * absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FieldCollection {

    @SerializedName("sample string 1")
    public boolean sampleString1;

    @SerializedName("sample string 3")
    public boolean sampleString3;

    @Override
    public String toString() {
        return "FieldCollection{" +
                "sample string 1 = '" + sampleString1 + '\'' +
                ",sample string 3 = '" + sampleString3 + '\'' +
                "}";
    }
}
