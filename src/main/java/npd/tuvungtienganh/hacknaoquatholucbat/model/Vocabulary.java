package npd.tuvungtienganh.hacknaoquatholucbat.model;

import java.io.Serializable;

/**
 * Serializable data holder for one vocabulary entry, with getters and setters for each field. The
 * constructors fill different subsets of the fields. Fields a constructor does not set keep Java
 * defaults: 0 for the ints and null for the strings. Serializable lets instances go through
 * standard Java object serialization.
 */
public class Vocabulary implements Serializable {
    /**
     * Fields are package-private, so code in the model package can read them without getters.
     */
    int mID;
    String mEng, mPron, mVie, mDesc, mExam, mImage, urlSound;
    /**
     * An int sound value held alongside the string urlSound; the two are set independently.
     */
    int mSound;

    public String getUrlSound() {
        return urlSound;
    }

    public void setUrlSound(String link) {
        urlSound = link;
    }

    //Full
    public Vocabulary(int mID, String mEng, String mPron, String mVie,
                      String mDesc, String mExam, String mImage, int mSound, String urlSound) {
        // The only constructor that sets all fields, urlSound included.
        this.mID = mID;
        this.mEng = mEng;
        this.mPron = mPron;
        this.mVie = mVie;
        this.mDesc = mDesc;
        this.mExam = mExam;
        this.mImage = mImage;
        this.mSound = mSound;
        this.urlSound = urlSound;
    }

    //Empty
    public Vocabulary() {

    }

    // Constructor without ID
    public Vocabulary(String mEng, String mPron, String mVie) {
        // mID and mSound stay 0, and every other string stays null.
        this.mEng = mEng;
        this.mPron = mPron;
        this.mVie = mVie;
    }

    // Constructor with ID
    public Vocabulary(int mID, String mEng, String mPron, String mVie, String mDesc, String mExam, String mImage, int mSound) {
        // Sets everything but urlSound, which stays null until setUrlSound is called.
        this.mID = mID;
        this.mEng = mEng;
        this.mPron = mPron;
        this.mVie = mVie;
        this.mDesc = mDesc;
        this.mExam = mExam;
        this.mImage = mImage;
        this.mSound = mSound;
    }

    // Constructor without ID , without image
    public Vocabulary(String mEng, String mPron, String mVie, String mDesc, String mExam) {
        // mID, mSound and mImage keep their defaults.
        this.mEng = mEng;
        this.mPron = mPron;
        this.mVie = mVie;
        this.mDesc = mDesc;
        this.mExam = mExam;
    }

    public int getmID() {
        return mID;
    }

    public void setmID(int mID) {
        this.mID = mID;
    }

    public String getmEng() {
        return mEng;
    }

    public void setmEng(String mEng) {
        this.mEng = mEng;
    }

    public String getmPron() {
        return mPron;
    }

    public void setmPron(String mPron) {
        this.mPron = mPron;
    }

    public String getmVie() {
        return mVie;
    }

    public void setmVie(String mVie) {
        this.mVie = mVie;
    }

    public String getmDesc() {
        return mDesc;
    }

    public void setmDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public String getmExam() {
        return mExam;
    }

    public void setmExam(String mExam) {
        this.mExam = mExam;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public int getmSound() {
        return mSound;
    }

    public void setmSound(int mSound) {
        this.mSound = mSound;
    }

    @Override
    public String toString() {
        // Joins mEng, mExam, mPron and mSound with no separators, leaving out mID and mVie; null
        // fields appear as "null". Example: "cat", "A cat", "/kat/" and 5 give "catA cat/kat/5".
        return mEng + mExam + mPron + mSound;
    }
}
