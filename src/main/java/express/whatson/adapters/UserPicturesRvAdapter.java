package express.whatson.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import express.whatson.R;
import express.whatson.objects.Pictures;
import express.whatson.utils.DateUtils;

import java.util.List;

/**
 * Picture cells, each a placeholder image with the time the picture was seen.
 */
public class UserPicturesRvAdapter extends RecyclerView.Adapter<UserPicturesRvAdapter.PictureViewHolder> {

    private Context context;
    private List<Pictures> picturesList;

    public UserPicturesRvAdapter(Context context, List<Pictures> picturesList) {
        this.context = context;
        this.picturesList = picturesList;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        holder.pictureTime.setText(DateUtils.convertServerDateFormat(picturesList.get(position).time, "dd MMM HH:mm"));
    }

    @Override
    public int getItemCount() {
        return picturesList.size();
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {

        TextView pictureTime;

        PictureViewHolder(View itemView) {
            super(itemView);
            pictureTime = (TextView) itemView.findViewById(R.id.pictureTime);
        }
    }
}
