/*
 * Plain holder for one tile: a drawable id and two texts, each with a getter and setter and no
 * checks. The id starts at 0 and the texts at null until set.
 */
package com.valsadex.uirelated.maincontrolpage.homepage.bean;

/**
 * One tile of the fingerprint home page's function list.
 */
public class FunctionBean {
    private int img;        // drawable id
    private String title;
    private String prompt;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
