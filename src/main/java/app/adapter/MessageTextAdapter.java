/*
 * Shows a list of text messages, one row layout per view holder, each filled with a MessageModel's
 * messageData.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;

import android.view.LayoutInflater;
import app.model.MessageModel;

import java.util.List;

public class MessageTextAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so the row count and texts follow the list's state at bind time.
     */
    public List<MessageModel> message_list;

    public MessageTextAdapter(Context context, List<MessageModel> message_list) {
        this.message_list = message_list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageHolder messageHolder = (MessageHolder) holder;

        // A message with null messageData is shown as an empty text view.
        messageHolder.messageText.setText(message_list.get(position).messageData);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_message_text_dialog, parent, false);
        return new MessageHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return message_list.size();
    }

    public class MessageHolder extends RecyclerView.ViewHolder {

        public TextView messageText;

        public MessageHolder(View view) {
            super(view);
            // Found once per holder so rebinding only sets the text.
            messageText    = view.findViewById(R.id.txtMessage);
        }
    }
}
