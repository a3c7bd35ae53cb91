/*
 * Holds the data of one quiz question: its id, title text and picture, the four choice texts, the
 * answer, preset answer counts, display order and a set of show and hide times kept as strings.
 * Each field has a plain getter and setter that store and return the value as given, with no
 * validation, parsing or defaults. The snake_case accessor names mirror the field names one to
 * one. toString lists every field except id.
 */
package com.priritro.appstore.answer.pojo;

/**
 * 问题
 */
public class Question {
    /**
     * Kept as a string, so it is compared as text rather than as a number.
     */
    private String id;
    private String analysis_pic;
    /**
     * Stored as given; nothing here checks that it matches one of the four choices.
     */
    private String answer;
    /**
     * Each choice is an independent string; none is required to be set.
     */
    private String choiceA;
    private String choiceB;
    private String choiceC;
    private String choiceD;
    private String config_id;
    /**
     * The only preset count held as an int, while the per-choice counts below are strings.
     */
    private int preset_answer_num;
    /**
     * Kept as a string, so a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    private String preset_choiceA_num;
    private String preset_choiceB_num;
    private String preset_choiceC_num;
    private String preset_choiceD_num;
    /**
     * An int, so it reads as 0 until a value is set.
     */
    private int displayorder;
    private String title;// 问题
    private String title_pic;// 图片
    /**
     * Held as raw strings; this class neither parses nor orders the times.
     */
    private String question_show_time;// 题目显示时间
    private String question_hide_time;// 题目隐藏时间
    private String answer_show_time;// 答案显示时间
    private String voice_show_time;// 语音显示时间
    private String answer_hide_time;// 答案隐藏时间

    /**
     * Returns null until setId is called, because no field has an initial value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnalysis_pic() {
        return analysis_pic;
    }

    public void setAnalysis_pic(String analysis_pic) {
        this.analysis_pic = analysis_pic;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getChoiceA() {
        return choiceA;
    }

    public void setChoiceA(String choiceA) {
        this.choiceA = choiceA;
    }

    public String getChoiceB() {
        return choiceB;
    }

    public void setChoiceB(String choiceB) {
        this.choiceB = choiceB;
    }

    public String getChoiceC() {
        return choiceC;
    }

    public void setChoiceC(String choiceC) {
        this.choiceC = choiceC;
    }

    public String getChoiceD() {
        return choiceD;
    }

    public void setChoiceD(String choiceD) {
        this.choiceD = choiceD;
    }

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    /**
     * Returns 0 by default, unlike the string fields, which return null.
     */
    public int getPreset_answer_num() {
        return preset_answer_num;
    }

    public void setPreset_answer_num(int preset_answer_num) {
        this.preset_answer_num = preset_answer_num;
    }

    /**
     * May return null or any text, since the setter accepts anything.
     */
    public String getPreset_choiceA_num() {
        return preset_choiceA_num;
    }

    public void setPreset_choiceA_num(String preset_choiceA_num) {
        this.preset_choiceA_num = preset_choiceA_num;
    }

    public String getPreset_choiceB_num() {
        return preset_choiceB_num;
    }

    public void setPreset_choiceB_num(String preset_choiceB_num) {
        this.preset_choiceB_num = preset_choiceB_num;
    }

    public String getPreset_choiceC_num() {
        return preset_choiceC_num;
    }

    public void setPreset_choiceC_num(String preset_choiceC_num) {
        this.preset_choiceC_num = preset_choiceC_num;
    }

    public String getPreset_choiceD_num() {
        return preset_choiceD_num;
    }

    public void setPreset_choiceD_num(String preset_choiceD_num) {
        this.preset_choiceD_num = preset_choiceD_num;
    }

    /**
     * Returns 0 before any value is set, the default for an int field.
     */
    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_pic() {
        return title_pic;
    }

    public void setTitle_pic(String title_pic) {
        this.title_pic = title_pic;
    }

    /**
     * Returns the string exactly as it was stored, with no format check.
     */
    public String getQuestion_show_time() {
        return question_show_time;
    }

    public void setQuestion_show_time(String question_show_time) {
        this.question_show_time = question_show_time;
    }

    public String getQuestion_hide_time() {
        return question_hide_time;
    }

    public void setQuestion_hide_time(String question_hide_time) {
        this.question_hide_time = question_hide_time;
    }

    public String getAnswer_show_time() {
        return answer_show_time;
    }

    public void setAnswer_show_time(String answer_show_time) {
        this.answer_show_time = answer_show_time;
    }

    public String getVoice_show_time() {
        return voice_show_time;
    }

    public void setVoice_show_time(String voice_show_time) {
        this.voice_show_time = voice_show_time;
    }

    public String getAnswer_hide_time() {
        return answer_hide_time;
    }

    public void setAnswer_hide_time(String answer_hide_time) {
        this.answer_hide_time = answer_hide_time;
    }

    /**
     * Builds the text from every field except id, so two questions differing only in id print
     * alike; unset fields print as null.
     */
    @Override
    public String toString() {
        return "Question [analysis_pic=" + analysis_pic + ", answer=" + answer
                + ", choiceA=" + choiceA + ", choiceB=" + choiceB
                + ", choiceC=" + choiceC + ", choiceD=" + choiceD
                + ", config_id=" + config_id + ", preset_answer_num="
                + preset_answer_num + ", preset_choiceA_num=" + preset_choiceA_num
                + ", preset_choiceB_num=" + preset_choiceB_num + ", preset_choiceC_num="
                + preset_choiceC_num + ", preset_choiceD_num=" + preset_choiceD_num
                + ", displayorder=" + displayorder + ", title=" + title
                + ", title_pic=" + title_pic + ", question_show_time=" + question_show_time
                + ", question_hide_time=" + question_hide_time + ", answer_show_time="
                + answer_show_time + ", voice_show_time=" + voice_show_time
                + ", answer_hide_time=" + answer_hide_time + "]";
    }

}
