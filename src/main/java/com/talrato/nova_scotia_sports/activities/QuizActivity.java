/*
 * Runs a quiz in stages that share quizResponse, questionIndex and score. onCreate binds the views
 * and, if online, getQuizList loads the category's questions. A non-empty "quiz_success" reply is
 * stored, the first question is shown, and question_layout is made visible. Each Next click scores
 * the current question and either shows the next one or, after the last, calls getQuizResult.
 * getQuizResult posts the score and swaps in the result layout with the server's score and rank.
 * The leaderboard button opens OverAllLeaderboard and finishes.
 */
package com.talrato.nova_scotia_sports.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrato.nova_scotia_sports.R;
import com.talrato.nova_scotia_sports.api.ApiClient;
import com.talrato.nova_scotia_sports.api.ApiInterface;
import com.talrato.nova_scotia_sports.models.pojo.request.QuizRequest;
import com.talrato.nova_scotia_sports.models.pojo.request.QuizResultRequest;
import com.talrato.nova_scotia_sports.models.pojo.response.QuizLeaderBoardResult;
import com.talrato.nova_scotia_sports.models.pojo.response.QuizResponse;
import com.talrato.nova_scotia_sports.tools.ConnectionDetector;
import com.talrato.nova_scotia_sports.tools.CustomProgressDialog;
import com.talrato.nova_scotia_sports.tools.PrefManager;
import com.talrato.nova_scotia_sports.tools.SingleTonMethods;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Quiz of one category (extras "title", "categorieId"): one question at a time, a point for each
 * chosen option whose text equals the answer; the score is then recorded and shown with the rank.
 */
public class QuizActivity extends AppCompatActivity {

    Context mContext = this;
    TextView header_txt, question_txt, result_txt;
    RadioGroup options_group;
    RadioButton option1, option2, option3, option4;
    Button next_button, leaderboard_button;
    LinearLayout question_layout, result_layout;
    CustomProgressDialog customeProgressDialog;
    SingleTonMethods singleTonMethods;
    ConnectionDetector cd;
    PrefManager prefManager;
    String user_id, company_id, categorieId;
    /**
     * Null until a non-empty success reply arrives, then kept unchanged for the whole quiz.
     */
    QuizResponse quizResponse;
    /**
     * Position in quizResponse's data; it runs from 0 up to the list size and reaches the size
     * only when the result is requested.
     */
    int questionIndex = 0;
    /**
     * Number of correct answers so far, sent as a decimal string in the result request.
     */
    int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        header_txt = findViewById(R.id.header_txt);
        question_txt = findViewById(R.id.question_txt);
        result_txt = findViewById(R.id.result_txt);
        options_group = findViewById(R.id.options_group);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        next_button = findViewById(R.id.next_button);
        leaderboard_button = findViewById(R.id.leaderboard_button);
        question_layout = findViewById(R.id.question_layout);
        result_layout = findViewById(R.id.result_layout);
        prefManager = new PrefManager(mContext);
        customeProgressDialog = new CustomProgressDialog(mContext);
        singleTonMethods = new SingleTonMethods(mContext);
        cd = new ConnectionDetector(getApplicationContext());
        header_txt.setText(getIntent().getStringExtra("title"));
        header_txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/PoppinsRegular.ttf"));
        company_id = "1";
        user_id = prefManager.getUserId();
        // Null when the extra is absent, and then sent as null in both requests.
        categorieId = getIntent().getStringExtra("categorieId");

        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the id is -1 (View.NO_ID), so findViewById returns null and
                // the question counts as answered with no point.
                RadioButton chosen = findViewById(options_group.getCheckedRadioButtonId());
                // The option's text must equal the answer string exactly, so an answer "1998"
                // matches only an option reading "1998", with case and spaces counting.
                if (chosen != null && chosen.getText().toString().equals(quizResponse.getData().get(questionIndex).getAnswer())) {
                    score++;
                }
                questionIndex++;
                // With 5 questions, the fifth click makes the index 5, equal to the size, so the
                // result is requested instead of a sixth question.
                if (questionIndex < quizResponse.getData().size()) {
                    showQuestion();
                } else {
                    getQuizResult();
                }
            }
        });
        leaderboard_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OverAllLeaderboard.class);
                // A fixed header text, not a string resource.
                intent.putExtra("title", "Leader Board");
                startActivity(intent);
                // Finishing removes the quiz from the back stack, so Back from the leaderboard
                // does not return to it.
                finish();
            }
        });
        if (cd.isConnectingToInternet()) {
            getQuizList();
        } else {
            singleTonMethods.alert(getString(R.string.noInternetConnection), true);
        }
    }

    private void showQuestion() {
        // Clears the previous selection so that it can't carry over into the next question's
        // check.
        options_group.clearCheck();
        question_txt.setText(quizResponse.getData().get(questionIndex).getQuestion());
        option1.setText(quizResponse.getData().get(questionIndex).getOption1());
        option2.setText(quizResponse.getData().get(questionIndex).getOption2());
        option3.setText(quizResponse.getData().get(questionIndex).getOption3());
        option4.setText(quizResponse.getData().get(questionIndex).getOption4());
    }

    private void getQuizList() {
        // The progress dialog stays up until one of the callbacks dismisses it.
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<QuizResponse> call = apiService.getquizlist(new QuizRequest("get_quiz", user_id, company_id, categorieId));
        call.enqueue(new Callback<QuizResponse>() {
            @Override
            public void onResponse(Call<QuizResponse> call, Response<QuizResponse> response) {
                customeProgressDialog.dismiss();
                if (response.code() == 200) {
                    QuizResponse body = response.body();
                    if (body != null && body.getStatus().equals("quiz_success")) {
                        // An empty list shows noData and leaves quizResponse null and the question
                        // layout untouched.
                        if (body.getData().size() > 0) {
                            quizResponse = body;
                            showQuestion();
                            // The question layout is made visible only here, after the first
                            // question's texts are set.
                            question_layout.setVisibility(View.VISIBLE);
                        } else {
                            singleTonMethods.alert(getString(R.string.noData), true);
                        }
                    } else {
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                } else if (response.code() == 0) {
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<QuizResponse> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }

    private void getQuizResult() {
        customeProgressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The action is "quiz_result", and the category and the local score travel as strings.
        Call<QuizLeaderBoardResult> call = apiService.getquizresult(new QuizResultRequest("quiz_result", user_id, company_id, categorieId, score + ""));
        call.enqueue(new Callback<QuizLeaderBoardResult>() {
            @Override
            public void onResponse(Call<QuizLeaderBoardResult> call, Response<QuizLeaderBoardResult> response) {
                customeProgressDialog.dismiss();
                if (response.code() == 200) {
                    QuizLeaderBoardResult result = response.body();
                    if (result != null && result.getStatus().equals("quiz_result_success")) {
                        // The shown score and rank come from the server's reply, filled into the
                        // screen_quiz_result format, not from the local score.
                        result_txt.setText(getString(R.string.screen_quiz_result, result.getScore(), result.getRank()));
                        question_layout.setVisibility(View.GONE);
                        result_layout.setVisibility(View.VISIBLE);
                    } else {
                        singleTonMethods.alert(getString(R.string.serverError), true);
                    }
                } else if (response.code() == 0) {
                    // Code 0 is reported as no connection; other non-200 codes are reported as a
                    // server error.
                    singleTonMethods.alert(getString(R.string.noInternetConnection), true);
                } else {
                    singleTonMethods.alert(getString(R.string.serverError), true);
                }
            }

            @Override
            public void onFailure(Call<QuizLeaderBoardResult> call, Throwable t) {
                customeProgressDialog.dismiss();
                singleTonMethods.alert(getString(R.string.checkNetworkTry), true);
            }
        });
    }
}
