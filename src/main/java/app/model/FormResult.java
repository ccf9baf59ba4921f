/*
 * Status block read by Gson, holding EntryStatus and isExecption flags, message data and a
 * ReturnID; PackagePurchaseResponse nests it under the FormResult key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FormResult
{
    /**
     * Both flags are boxed Booleans, so a missing key leaves null, and unboxing it in a condition
     * throws.
     */
    @SerializedName("EntryStatus")
public Boolean entryStatus;
    @SerializedName("isExecption")
public Boolean isExecption;
    /**
     * The "Message" key is read as a JSON array of strings and "Messages" as a single string. The
     * list keeps its null start value when its key is absent.
     */
    @SerializedName("Message")
public List<String> Message = null;
    @SerializedName("Messages")
public String Messages;
    @SerializedName("ReturnID")
public String returnID;

    @Override
    public String toString() {
        return "FormResult{" +
                "entryStatus=" + entryStatus +
                ", isExecption=" + isExecption +
                ", message=" + Message +
                ", messages='" + Messages + '\'' +
                ", returnID='" + returnID + '\'' +
                '}';
    }
}
