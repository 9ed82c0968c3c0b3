/*
 * Renders comments as cards, each with its text, author, relative time and a small media grid. A
 * comment whose text contains one of two status strings is shown in bold on a light blue card.
 * getItemViewType returns 0 for the first position when showHeader is set and 1 otherwise, and
 * onCreateViewHolder maps these to a loading row or a comment card. Only comment cards are bound.
 * Holders are recycled, so every branch of onBindViewHolder sets the card colour, the visibility
 * and the typeface of visible text again instead of relying on earlier state.
 */
package app.grievances.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comment.Comment;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<Comment> items;
    /**
     * When true, position 0 gets the loading view type. getItemCount still counts every entry in
     * items, so the comment at position 0 is not rendered.
     */
    public boolean showHeader = false;

    public CommentsAdapter(ComplaintsCommentsActivity activity, List<Comment> items) {
        this.activity = activity;
        this.items = items;
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(ViewIds.loading_progress);
        }

    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText, titleText, authorText;
        public RecyclerView mediaList;
        public CardView cardView;


        public CommentViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(ViewIds.time_text);
            titleText = (TextView) itemView.findViewById(ViewIds.title_text);
            authorText = (TextView) itemView.findViewById(ViewIds.author_text);
            mediaList = (RecyclerView) itemView.findViewById(ViewIds.media_list);
            cardView = (CardView) itemView.findViewById(ViewIds.card_view);
        }
    }

    /**
     * Parsing and formatting of startTime are left entirely to Utilities.getRelativeTimeSpan.
     */
    private void setTimeText(Context context, String startTime, CommentViewHolder viewHolder) {
        String relativeTime = Utilities.getRelativeTimeSpan(context, startTime);
        viewHolder.timeText.setText(relativeTime);
    }

    public Comment getItem(int position) {
        return items.get(position);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CommentViewHolder) {
            final Comment comment = this.getItem(position);

            // Null or empty text takes the last branch, which hides the title and shows only
            // author, time and media.
            if (comment.getText() != null && comment.getText().length() > 0) {

                // Status comments are highlighted in bold on a blue card
                if (comment.getText().contains(activity.getString(StringIds.highlighted_status_with_author))) {
                    ((CommentViewHolder) holder).cardView.setCardBackgroundColor(Color.parseColor("#D1EBFF"));
                    // The author's name is appended to the title because the separate author line
                    // is hidden on status cards. With no author or no name, the text stands alone.
                    // This with-author string is tested before the plain status string, so text
                    // matching both gets the suffix.
                    if (comment.getAuthor() != null && comment.getAuthor().getName() != null)
                        ((CommentViewHolder) holder).titleText.setText(""+comment.getText()+ " by " + comment.getAuthor().getName());
                    else
                    ((CommentViewHolder) holder).titleText.setText(""+comment.getText());
                    ((CommentViewHolder) holder).authorText.setVisibility(View.GONE);
                    ((CommentViewHolder) holder).titleText.setTypeface(Typeface.DEFAULT_BOLD);
                    ((CommentViewHolder) holder).timeText.setTypeface(Typeface.DEFAULT_BOLD);
                }
                else if (comment.getText().contains(activity.getString(StringIds.highlighted_status))) {
                    ((CommentViewHolder) holder).cardView.setCardBackgroundColor(Color.parseColor("#D1EBFF"));
                    ((CommentViewHolder) holder).titleText.setText("" + comment.getText());
                    ((CommentViewHolder) holder).authorText.setVisibility(View.GONE);
                    ((CommentViewHolder) holder).titleText.setTypeface(Typeface.DEFAULT_BOLD);
                    ((CommentViewHolder) holder).timeText.setTypeface(Typeface.DEFAULT_BOLD);

                } else {

                    ((CommentViewHolder) holder).cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    ((CommentViewHolder) holder).titleText.setTypeface(Typeface.DEFAULT);
                    ((CommentViewHolder) holder).timeText.setTypeface(Typeface.DEFAULT);
                    ((CommentViewHolder) holder).titleText.setText("" + comment.getText());
                    // Plain comments reset the card to white and the typefaces to normal, undoing
                    // status styling left on a recycled holder. The author line is shown only when
                    // both the author and the name are non-null.
                    if (comment.getAuthor() != null && comment.getAuthor().getName() != null) {
                        ((CommentViewHolder) holder).authorText.setVisibility(View.VISIBLE);
                        ((CommentViewHolder) holder).authorText.
                                setText("" + comment.getAuthor().getName());

                    } else {
                        ((CommentViewHolder) holder).authorText.setVisibility(View.GONE);
                    }
                }
                ((CommentViewHolder) holder).titleText.setVisibility(View.VISIBLE);


            } else {
                ((CommentViewHolder) holder).cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                ((CommentViewHolder) holder).titleText.setVisibility(View.GONE);
                ((CommentViewHolder) holder).timeText.setTypeface(Typeface.DEFAULT);
                // An empty comment still shows its author line when a name is known. The time
                // typeface is reset because a recycled status card may have made it bold.
                if (comment.getAuthor() != null && comment.getAuthor().getName() != null) {
                    ((CommentViewHolder) holder).authorText.setVisibility(View.VISIBLE);
                    ((CommentViewHolder) holder).authorText.setText("" + comment.getAuthor().getName());
                } else {
                    ((CommentViewHolder) holder).authorText.setVisibility(View.GONE);
                }
            }

            // getCreatedOn is the start time, paired with the activity's base context.
            setTimeText(this.activity.getBaseContext(), comment.getCreatedOn(), ((CommentViewHolder) holder));

            ((CommentViewHolder) holder).mediaList.setLayoutManager(new GridLayoutManager(activity, 5));
            // A new five-column GridLayoutManager is installed on every bind. A new
            // GalleryGridAdapter is made for each comment that has media; it shows at most three
            // tiles, the third turning into a "+n" counter when there are more. Without media the
            // grid is hidden, so a recycled holder does not show another comment's tiles.
            if (comment.getMedia() != null && comment.getMedia().size() > 0) {
                ((CommentViewHolder) holder).mediaList.setVisibility(View.VISIBLE);
                GalleryGridAdapter adapter = new GalleryGridAdapter(this.activity, comment.getMedia());
                ((CommentViewHolder) holder).mediaList.setAdapter(adapter);
            } else {
                ((CommentViewHolder) holder).mediaList.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v;
        LayoutInflater inflater = LayoutInflater.from(this.activity);

        // Type 0 gives the loading row and type 1 the comment card, matching getItemViewType. Both
        // are inflated from the parent's context without being attached.
        switch (viewType) {

            case 0:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_loading, viewGroup, false);
                return new LoadingViewHolder(v);
            case 1:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_comment, viewGroup, false);
                return new CommentViewHolder(v);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showHeader && position == 0)
            return 0;
        return 1;
    }


    /**
     * Ids equal positions, so they shift when comments are inserted or removed above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
