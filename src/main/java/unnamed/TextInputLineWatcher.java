package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLineWatcher implements TextWatcher {
    // Restores the EditText's original minimum height when its line count drops.

    public final EditText editText;
    public final TextInputLayout inputLayout;
    /**
     * Line count seen at the previous change. It starts from the count when the watcher was
     * created.
     */
    public int lastLineCount;
    // The EditText's minimum height when the watcher was created, which a drop in lines restores.
    public final int originalMinimumHeight;

    public TextInputLineWatcher(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.lastLineCount = editText.getLineCount();
        this.originalMinimumHeight = editText.getMinimumHeight();
    }

    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.inputLayout;
        LibraryAccess.call(textInputLayout, "updateLabelState", !(Boolean) LibraryAccess.get(textInputLayout, "restoringSavedState"), false);
        if (textInputLayout.isCounterEnabled()) {
            LibraryAccess.call(textInputLayout, "updateCounter", editable);
        }
        if ((Boolean) LibraryAccess.get(textInputLayout, "placeholderEnabled")) {
            LibraryAccess.call(textInputLayout, "updatePlaceholderText", editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int i = this.lastLineCount;
        // Every change in line count is recorded. Only a drop resets the EditText's minimum
        // height, and only when it differs from the original one.
        if (lineCount != i) {
            if (lineCount < i && editText.getMinimumHeight() != (i = this.originalMinimumHeight)) {
                editText.setMinimumHeight(i);
            }
            this.lastLineCount = lineCount;
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
