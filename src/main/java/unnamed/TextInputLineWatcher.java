package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLineWatcher implements TextWatcher {
    // Restores the layout's minimum height on the EditText when its line count drops.

    public final EditText editText;
    public final TextInputLayout inputLayout;
    /**
     * Line count seen at the previous change. It starts from the count when the watcher was
     * created.
     */
    public int lastLineCount;

    public TextInputLineWatcher(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.lastLineCount = editText.getLineCount();
    }

    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.inputLayout;
        textInputLayout.w(!textInputLayout.B0, false);
        if (textInputLayout.l) {
            textInputLayout.p(editable);
        }
        if (textInputLayout.t) {
            textInputLayout.x(editable);
        }
        EditText editText = this.editText;
        int lineCount = editText.getLineCount();
        int i = this.lastLineCount;
        // Every change in line count is recorded. Only a drop resets the EditText's minimum
        // height, and only when it differs from the value the layout holds.
        if (lineCount != i) {
            if (lineCount < i && editText.getMinimumHeight() != (i = textInputLayout.u0)) {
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
