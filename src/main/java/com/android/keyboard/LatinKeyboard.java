/*
 * Subclasses the platform Keyboard so that, while the layout XML is parsed, it remembers the key
 * whose code is 10, the newline character, and can later relabel that key from an editor's IME
 * options. The base constructor parses the XML and calls createKeyFromXml for each key, so the
 * enter key is found before either constructor body runs.
 */
package com.android.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.lanmera.easyzawgyi.keyboard.R;

public class LatinKeyboard extends Keyboard {

    /**
     * This field has no initializer, so the value assigned from inside the super constructor
     * survives. Adding "= null" would clear it right after parsing.
     */
    private Key mEnterKey;

    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public LatinKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        // When several keys carry code 10, the last one parsed is kept.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Labels the enter key after the action that the field asks for.
     */
    void setImeOptions(Resources res, int options) {
        // The field is null when the layout has no key with code 10, and the options are then
        // ignored.
        if (mEnterKey == null) {
            return;
        }

        // The mask keeps the action bits and the no-enter-action flag. A field asking for SEARCH
        // gets the search label. SEARCH combined with IME_FLAG_NO_ENTER_ACTION matches no case and
        // falls to the return label, as DONE does.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.label = res.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.label = res.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.label = res.getText(R.string.label_search_key);
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.label = res.getText(R.string.label_send_key);
                break;
            default:
                mEnterKey.label = res.getText(R.string.label_return_key);
                break;
        }
    }
}
