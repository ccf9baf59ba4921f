/*
 * Wraps a single text message in one field, with toString for logging.
 */
package app.model;

public class MessageModel {

    public String messageData;

    @Override
    public String toString() {
        return "MessageModel{" +
                "messageData='" + messageData + '\'' +
                '}';
    }
}
