/*
 * Declares the roles of the language-choice screen: a presenter that reacts to the A and B keys
 * and returns a chosen id, a model that wraps recognition and a session counter, and a view role
 * with no extra members.
 */
package com.fenrorex.common.activity;

import com.fenrorex.universal.entity.language.Language;
import com.fenrorex.universal.mvp.IModel;
import com.fenrorex.universal.mvp.IPresenter;
import com.fenrorex.universal.mvp.IView;

public interface LangChoiceContract {

    interface ILangChoicePresenter extends IPresenter{
        void switchALanguage();

        void switchBLanguage();

        void setActivityResult(int langId);
    }

    interface ILangChoiceModel extends IModel {

        void startRecognition(Language language);

        void setCallback(LangChoiceModel.RecognizeCallback callback);

        int getSessionId();

        void stopRecognition();
    }

    interface ILangChoiceView extends IView {

    }
}
