// Stand-in for the emojicon library's keyboard: fills the root view's emoji_keyboard_layout with a
// backspace control and a scrolling grid of the emoticons block (U+1F600 to U+1F64F).
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconsKeyboard {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;

    public EmojiconsKeyboard(View rootView, Context context) {
        ViewGroup panel = rootView.findViewById(context.getResources()
                .getIdentifier("emoji_keyboard_layout", "id", context.getPackageName()));
        panel.removeAllViews();

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        grid.addView(cell(context, "⌫", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEmojiconBackspaceClickedListener != null) {
                    onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(view);
                }
            }
        }));
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            final Emojicon emojicon = new Emojicon(new String(Character.toChars(codePoint)));
            grid.addView(cell(context, emojicon.getEmoji(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onEmojiconClickedListener != null) {
                        onEmojiconClickedListener.onEmojiconClicked(emojicon);
                    }
                }
            }));
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(grid);
        panel.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static TextView cell(Context context, String text, View.OnClickListener onClickListener) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setTextSize(24);
        cell.setGravity(Gravity.CENTER);
        cell.setMinWidth((int) (40 * context.getResources().getDisplayMetrics().density));
        cell.setOnClickListener(onClickListener);
        return cell;
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        onEmojiconClickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        onEmojiconBackspaceClickedListener = listener;
    }
}
