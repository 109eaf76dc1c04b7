/*
 * Holds the FAQ answer through getters only: a status and one Data per question.
 */
package com.app.earnsmartly.response;

import java.util.List;

/**
 * Answer of qnaDetails: the questions and answers FndAdapter lists.
 */
public class FQAResponse {

    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Each entry pairs one question with its answer text.
     */
    public static class Data {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
