/*
 * Binding base for the push setting layout, exposing its one bound view, the image button
 * cs_push_question_answer_btn, as a final field.
 */
package com.zenridor.shillaJpMobile.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class IncNewCsPushSettingBinding extends ViewDataBinding {
    public final ImageButton csPushQuestionAnswerBtn;

    protected IncNewCsPushSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton csPushQuestionAnswerBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.csPushQuestionAnswerBtn = csPushQuestionAnswerBtn;
    }
}
