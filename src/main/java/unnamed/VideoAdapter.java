/*
 * Binds each VideoItem to a row inflated from item_video. The thumbnail loads through Picasso, and
 * a progress bar and download mark show the item's state. The adapter keeps the caller's list
 * itself, so callers change items or the list in place and then call refresh to redraw every row.
 * A click passes the item and its position to the listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbetia.virtualgirl.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The horizontal video list: each item shows its thumbnail, its style name and its download state.
 * videoPaths runs beside videos with the same index; the items carry their own paths.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    public interface OnItemClickListener {
        void onItemClick(VideoItem vid, int position);
    }

    private final Context context;
    private final ArrayList<VideoItem> videos;
    private final OnItemClickListener listener;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos, ArrayList<String> videoPaths,
                        OnItemClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView add the row itself while the parent still
        // supplies the layout parameters.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        final VideoItem vid = videos.get(position);
        // The URL is the video base followed by the item's thumbnail path, so a path x.jpg loads
        // from the base plus x.jpg. Picasso drops an earlier load aimed at the same recycled view.
        Picasso.with(context).load(AppConfig.VIDEO_BASE_URL + vid.getVideoThumbPath()).into(holder.thumb);
        holder.styleName.setText(vid.getVideoStyleName());
        // Downloading shows the bar and hides the mark. Downloaded hides both. Neither shows only
        // the mark.
        holder.progress.setVisibility(vid.isDownloading() ? View.VISIBLE : View.GONE);
        holder.progress.setProgress(vid.getProgress());
        holder.downloadMark.setVisibility(vid.isDownloaded() || vid.isDownloading() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(vid, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView downloadMark;
        final ProgressBar progress;
        final TextView styleName;

        VideoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_thumb);
            downloadMark = itemView.findViewById(R.id.img_download);
            progress = itemView.findViewById(R.id.progress_download);
            styleName = itemView.findViewById(R.id.txt_style_name);
        }
    }
}
