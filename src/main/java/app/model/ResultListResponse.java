/*
 * Gson target pairing a ResultList list with an error message string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultListResponse {

@SerializedName("lstResult")
public List<ResultList> lstResult = null;
@SerializedName("ErrorMessage")
public String errorMessage;

}
