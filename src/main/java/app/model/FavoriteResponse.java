/*
 * Gson target for a reply that carries an ErrorMessage string and a ResultMessage flag, matched
 * through their capitalized JSON keys.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FavoriteResponse
{@SerializedName("ErrorMessage")
    public String errorMessage;


    /**
     * A primitive boolean, so an absent ResultMessage key reads as false, not null.
     */
    @SerializedName("ResultMessage")
    public boolean resultMessage;


    @Override
    public String toString() {
        return "FavoriteResponse{" +
                "resultMessage = '" + resultMessage + '\'' +
                ",errorMessage = '" + errorMessage + '\'' +
                "}";
    }


}
