package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sends both chapter_granthid and fenronor_id; either may be null and is then omitted by default
 * Gson.
 */
public class GetFenronorPrashnottariShlokListRequest {
        @SerializedName("chapter_granthid")
        public String chapterGranthid;
        @SerializedName("fenronor_id")
        public String fenronorId;

        @Override
        public String toString() {
                return "GetFenronorPrashnottariShlokListRequest{" +
                        "fenronorId='" + fenronorId + '\'' +
                        ", chapterGranthid='" + chapterGranthid + '\'' +
                        '}';
        }
}
