/*
 * FAQ entry mapped by Gson from JSON with capitalised keys plus a __type key; only answer,
 * question and rating have getters.
 */
package dk.brarono.okbilistkit.entities.faq;

import com.google.gson.annotations.SerializedName;

public class FaqObj {

    @SerializedName("Answer")
    private String answer;
    /**
     * Read from the CalculatedRating key; if the key is missing, the int stays 0.
     */
    @SerializedName("CalculatedRating")
    private int rating;
    @SerializedName("Question")
    private String question;
    @SerializedName("Url")
    private String url;
    @SerializedName("Visits")
    private int visits;
    @SerializedName("__type")
    private String type;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public int getRating() {
        return rating;
    }
}
