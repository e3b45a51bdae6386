/*
 * Shows an assessment attempt as one view per question, keeps the answers in memory keyed by
 * question id, and passes them on through the abstract hooks a subclass fills. The subclass loads
 * its data from initAssessmentData and then calls setStartAnswerData, which fills mResponses and
 * the question views; buildResponse reads both the bean and the map, so saving, pausing and
 * submitting only work after that call. Each answer change sends a full snapshot to saveAnswer,
 * and the pause and submit buttons send the same snapshot with a listener that toasts the status
 * the server returns. A picked file is copied into the cache directory, passed to uploadFiles, and
 * the server's reply becomes the attachment of the question whose button was pressed.
 */
package com.weldemex.assessment.ui.assessment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldemex.assessment.bean.AnswerRecordStatus;
import com.weldemex.assessment.bean.AssessmentDataBean;
import com.weldemex.assessment.bean.AssessmentResponseBean;
import com.weldemex.assessment.bean.AssessmentResponseBean.ItemResponse;
import com.weldemex.assessment.listener.ReportAnswerSuccessListener;
import com.weldemex.assessment.listener.UploadSuccessListener;
import com.weldemex.idhealth.R;
import com.weldemex.idhealth.v3.bean.app.http.ErrorResult;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;
import com.weldemex.itemcard.bean.TestType;
import com.weldemex.itemcard.rxbus.listener.CallBackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer screen: shows an attempt's questions, keeps the answers and hands saving, pausing,
 * submitting, uploads and favourites to the hooks a subclass fills.
 */
public abstract class AssessmentActivity extends Activity {

    /**
     * Request code that ties a picker result to the attach button; onActivityResult ignores every
     * other code.
     */
    private static final int REQUEST_FILE = 1;

    protected TestType mTestType;
    private AssessmentDataBean mAssessmentDataBean;
    /**
     * Insertion order is kept, so buildResponse sends saved answers first in their saved order,
     * then new entries in question order; a later entry with the same question id replaces an
     * earlier one.
     */
    private final Map<String, ItemResponse> mResponses = new LinkedHashMap<>();
    /**
     * Question whose attach button was pressed last; onActivityResult reads it when the picker
     * returns.
     */
    private String mUploadQuestionId;
    private TextView mTitleView;
    private LinearLayout mQuestionsView;
    /**
     * Created on the first showLoadingDialog and reused after that.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment);
        mTitleView = findViewById(R.id.tv_title);
        mQuestionsView = findViewById(R.id.ll_questions);
        // One listener for both buttons; it toasts the enum constant's name, e.g. "paused".
        ReportAnswerSuccessListener statusToast = record -> showToast(record.getStatus().name());
        // Each press builds a fresh snapshot; true asks the subclass to go on to the result.
        findViewById(R.id.btn_submit).setOnClickListener(v -> submitAnswer(buildResponse(), statusToast, true));
        findViewById(R.id.btn_pause).setOnClickListener(v -> pauseAnswer(buildResponse(), statusToast));
        // Runs last, so mQuestionsView is already found if the subclass calls setStartAnswerData
        // from here.
        initAssessmentData();
    }

    public abstract void initAssessmentData();

    public abstract void submitAnswer(AssessmentResponseBean answerRecord, ReportAnswerSuccessListener reportAnswerSuccessListener, boolean isNeedRedirectToAssessmentResult);

    /**
     * Called after every tap and after every text change, so it can run once per keystroke.
     */
    public abstract void saveAnswer(AssessmentResponseBean answerReport);

    public abstract void pauseAnswer(AssessmentResponseBean answerReport, ReportAnswerSuccessListener reportAnswerSuccessListener);

    /**
     * The attachment is stored and saved only when the listener gets the server's reply.
     */
    public abstract void uploadFiles(File file, UploadSuccessListener uploadSuccessListener);

    /**
     * The callback's result decides the box: an ErrorResult.Error flips it back, any other result
     * keeps it.
     */
    public abstract void onQuestionFavorite(boolean isQuestionFavorite, ItemQuestion itemQuestion, CallBackListener callBackListener);

    /**
     * Shows the questions with the record's answers; they can be changed while the record is in progress.
     */
    public void setStartAnswerData(AssessmentDataBean assessmentDataBean) {
        mAssessmentDataBean = assessmentDataBean;
        // Clearing the map and the views makes a second call replace the screen rather than append
        // to it.
        mResponses.clear();
        mQuestionsView.removeAllViews();
        // With no saved response, every question gets an empty answer below.
        if (assessmentDataBean.response != null) {
            for (ItemResponse saved : assessmentDataBean.response.itemResponses) {
                mResponses.put(saved.questionId, saved);
            }
        }
        // Only a record in doing can be changed; paused, reviewing and finished show read-only.
        boolean editable = assessmentDataBean.answerRecord.getStatus() == AnswerRecordStatus.doing;
        for (ItemQuestion question : assessmentDataBean.getAssessment().questions) {
            // The saved answer is reused, or a new empty one is stored, so later edits change the
            // object the map holds.
            ItemResponse response = mResponses.get(question.getId());
            if (response == null) {
                response = new ItemResponse();
                response.questionId = question.getId();
                mResponses.put(question.getId(), response);
            }
            View item = getLayoutInflater().inflate(R.layout.item_question, mQuestionsView, false);
            ((TextView) item.findViewById(R.id.tv_stem)).setText(question.stem);
            showFavorite(item.findViewById(R.id.cb_favorite), question, editable);
            EditText text = item.findViewById(R.id.et_answer);
            View attach = item.findViewById(R.id.btn_attach);
            // Questions with options are choice questions with no text field or attachment; the
            // others take text and a file.
            if (question.options != null) {
                text.setVisibility(View.GONE);
                attach.setVisibility(View.GONE);
                showOptions(item.findViewById(R.id.ll_options), question, response, editable);
            } else {
                showText(text, response, editable);
                attach.setEnabled(editable);
                // The question is remembered here because the picker's result arrives later in
                // onActivityResult.
                attach.setOnClickListener(v -> {
                    mUploadQuestionId = question.getId();
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_FILE);
                });
            }
            mQuestionsView.addView(item);
        }
    }

    private void showOptions(LinearLayout optionsView, ItemQuestion question, ItemResponse response, boolean editable) {
        for (int i = 0; i < question.options.size(); i++) {
            // A choice is stored as its option's index as a string, e.g. the third option is "2".
            String value = String.valueOf(i);
            CheckBox box = new CheckBox(this);
            box.setText(question.options.get(i));
            box.setChecked(response.response.contains(value));
            box.setEnabled(editable);
            box.setOnClickListener(v -> {
                // For a single choice the list is emptied and every other box unchecked: with "0"
                // saved, tapping option 2 leaves only box 2 checked and the list ["2"]; tapping
                // box 2 again empties it.
                if ("single_choice".equals(question.type)) {
                    response.response.clear();
                    for (int j = 0; j < optionsView.getChildCount(); j++) {
                        ((CheckBox) optionsView.getChildAt(j)).setChecked(optionsView.getChildAt(j) == box && box.isChecked());
                    }
                }
                // Removing first keeps at most one copy of an index; the list follows tap order,
                // e.g. tapping 2 then 0 gives ["2", "0"].
                response.response.remove(value);
                if (box.isChecked()) {
                    response.response.add(value);
                }
                saveAnswer(buildResponse());
            });
            optionsView.addView(box);
        }
    }

    private void showText(EditText text, ItemResponse response, boolean editable) {
        // A text answer is the first element of the list, or empty when there is none.
        text.setText(response.response.isEmpty() ? "" : response.response.get(0));
        text.setEnabled(editable);
        // The watcher is added after setText, so showing the saved text does not call saveAnswer.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit replaces the list with a new one holding only the whole current text.
                response.response = new ArrayList<>(Collections.singletonList(s.toString()));
                saveAnswer(buildResponse());
            }
        });
    }

    /**
     * The caller passes editable as answering, so the box is hidden while the record is in doing
     * or when the bean hides favourites.
     */
    private void showFavorite(CheckBox favorite, ItemQuestion question, boolean answering) {
        if (mAssessmentDataBean.favoriteViewHidden || answering) {
            favorite.setVisibility(View.GONE);
            return;
        }
        if (mAssessmentDataBean.questionFavorites != null) {
            for (ItemQuestionFavorite questionFavorite : mAssessmentDataBean.questionFavorites) {
                if (question.getId().equals(questionFavorite.questionId)) {
                    favorite.setChecked(true);
                }
            }
        }
        // isChecked already shows the tapped state when the hook runs, so it is the state being
        // asked for.
        favorite.setOnClickListener(v -> onQuestionFavorite(favorite.isChecked(), question, result -> {
            if (result instanceof ErrorResult.Error) {
                favorite.setChecked(!favorite.isChecked());
                showToast(((ErrorResult.Error) result).message);
            }
        }));
    }

    /**
     * The answers as they stand, for the record on show.
     */
    public AssessmentResponseBean buildResponse() {
        AssessmentResponseBean bean = new AssessmentResponseBean();
        bean.assessmentId = mAssessmentDataBean.getAssessment().getId();
        bean.answerRecordId = mAssessmentDataBean.getAnswerRecordId();
        // The list is new, but it holds the same ItemResponse objects the map holds, so later
        // edits change an earlier snapshot too.
        bean.itemResponses = new ArrayList<>(mResponses.values());
        return bean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and a cancelled pick do nothing.
        if (requestCode != REQUEST_FILE || resultCode != RESULT_OK) {
            return;
        }
        // Only the part after the last separator names the cache file, e.g. a segment
        // "primary:Docs/a.pdf" gives "a.pdf"; a later file with the same name overwrites it.
        File file = new File(getCacheDir(), new File(data.getData().getLastPathSegment()).getName());
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks; read returns -1 at the end, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // When the copy fails nothing is uploaded.
            showToast(e.getMessage());
            return;
        }
        // Taken before the upload, so the reply goes to the question picked here even if another
        // pick starts before the upload ends.
        ItemResponse response = mResponses.get(mUploadQuestionId);
        uploadFiles(file, json -> {
            response.attachment = json;
            saveAnswer(buildResponse());
        });
    }

    public void setToolbarTitle(String title) {
        mTitleView.setText(title);
    }

    public Context getContext() {
        return this;
    }

    public void close() {
        finish();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog(String message) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
