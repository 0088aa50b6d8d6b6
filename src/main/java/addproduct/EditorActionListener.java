/*
 * Handles a soft-keyboard editor action: the "done" action makes the owning fragment submit the
 * product, and every other action is left to the default handling.
 */
package addproduct;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final AddProductDetailsFragment owner;

    public EditorActionListener(AddProductDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;

        // 6 is the IME "done" action.
        if (actionId == 6) {
            owner.submitProduct();
            handled = true;
        }

        // Returning false for any other action lets the text view carry out its normal behaviour
        // for that key.
        return handled;
    }
}
