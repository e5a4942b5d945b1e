/*
 * Holds one word entry: the word and its other forms, its meaning, an example sentence with its
 * translation, image and thumbnail references with their sizes, audio references, an int value and
 * an accent. WordsDao creates instances through the 15-argument constructor or the setters and
 * saves them through the getters, so each field matches one column of the table. Every field is a
 * nullable object except topicRead. Two getters do more than return a field: getWordAudioUrl trims
 * its value to the last path segment, and getFristChar builds a one-letter string from topicWord.
 */
package com.dalreno.reciteword.model;

import java.io.Serializable;

/**
 * Words 表的实体类的定义
 *
 */
public class Words implements Serializable {

    /**
     * Fixed Java serialization version; changing it makes previously serialized Words fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Long wordID; // 单词表的 ID
    private String wordUpdateTime; // 更新时间
    private String topicWord; // 单词的名字
    private String topicWordTransfrom; // 单词的复数、过去式、现在分词等形式
    private String wordInterpret; // 单词的含义解释
    private String wordExample; // 单词的例句
    private String wordExampleInterpret; // 单词例句的解释
    private String wordImage; // 单词图片
    /**
     * Nullable, like wordThumnnailSize below; each is stored as a long column and left as NULL
     * when unset.
     */
    private Long wordImageSize;
    private String wordThumbnail; // 单词图片的缩略图
    private Long wordThumnnailSize;
    private String wordAudioUrl; // 单词发音的网络地址
    private String exampleAudioUrl; // 例句发音的网络地址
    /**
     * The only primitive field: it is never null and is 0 in a Words built with the no-argument
     * constructor.
     */
    private int topicRead;
    private String topicAccent;

    /**
     * Parameter order matches the column order in which WordsDao.readEntity passes values, so it
     * must change together with the Properties ordinals.
     */
    public Words(Long wordID, String wordUpdateTime, String topicWord,
                 String topicWordTransfrom, String wordInterpret, String wordExample,
                 String wordExampleInterpret, String wordImage, Long wordImageSize,
                 String wordThumbnail, Long wordThumnnailSize, String wordAudioUrl,
                 String exampleAudioUrl, int topicRead, String topicAccent) {
        this.wordID = wordID;
        this.wordUpdateTime = wordUpdateTime;
        this.topicWord = topicWord;
        this.topicWordTransfrom = topicWordTransfrom;
        this.wordInterpret = wordInterpret;
        this.wordExample = wordExample;
        this.wordExampleInterpret = wordExampleInterpret;
        this.wordImage = wordImage;
        this.wordImageSize = wordImageSize;
        this.wordThumbnail = wordThumbnail;
        this.wordThumnnailSize = wordThumnnailSize;
        this.wordAudioUrl = wordAudioUrl;
        this.exampleAudioUrl = exampleAudioUrl;
        this.topicRead = topicRead;
        this.topicAccent = topicAccent;
    }

    /**
     * Leaves every object field null and topicRead at 0, to be filled through the setters.
     */
    public Words() {

    }

    public Long getWordID() {
        return wordID;
    }

    public void setWordID(Long wordID) {
        this.wordID = wordID;
    }

    public String getWordUpdateTime() {
        return wordUpdateTime;
    }

    public void setWordUpdateTime(String wordUpdateTime) {
        this.wordUpdateTime = wordUpdateTime;
    }

    public String getTopicWord() {
        return topicWord;
    }

    public void setTopicWord(String topicWord) {
        this.topicWord = topicWord;
    }

    public String getTopicWordTransfrom() {
        return topicWordTransfrom;
    }

    public void setTopicWordTransfrom(String topicWordTransfrom) {
        this.topicWordTransfrom = topicWordTransfrom;
    }

    public String getWordInterpret() {
        return wordInterpret;
    }

    public void setWordInterpret(String wordInterpret) {
        this.wordInterpret = wordInterpret;
    }

    public String getWordExample() {
        return wordExample;
    }

    public void setWordExample(String wordExample) {
        this.wordExample = wordExample;
    }

    public String getWordExampleInterpret() {
        return wordExampleInterpret;
    }

    public void setWordExampleInterpret(String wordExampleInterpret) {
        this.wordExampleInterpret = wordExampleInterpret;
    }

    public String getWordImage() {
        return wordImage;
    }

    public void setWordImage(String wordImage) {
        this.wordImage = wordImage;
    }

    public Long getWordImageSize() {
        return wordImageSize;
    }

    public void setWordImageSize(Long wordImageSize) {
        this.wordImageSize = wordImageSize;
    }

    public String getWordThumbnail() {
        return wordThumbnail;
    }

    public void setWordThumbnail(String wordThumbnail) {
        this.wordThumbnail = wordThumbnail;
    }

    public Long getWordThumnnailSize() {
        return wordThumnnailSize;
    }

    public void setWordThumnnailSize(Long wordThumnnailSize) {
        this.wordThumnnailSize = wordThumnnailSize;
    }

    /**
     * Returns only the part after the last '/', not the stored value: "audio/en/apple.mp3" yields
     * "apple.mp3", and a value with no '/' comes back unchanged. A trailing '/' is ignored because
     * split drops trailing empty strings, so "a/b/" yields "b". Because WordsDao binds through
     * this getter, saving a Words writes back the trimmed name.
     */
    public String getWordAudioUrl() {
        if(wordAudioUrl!=null){
            String[] suffixs = wordAudioUrl.split("/");
            return suffixs[suffixs.length - 1];
        }
        return wordAudioUrl;
    }

    public void setWordAudioUrl(String wordAudioUrl) {
        this.wordAudioUrl = wordAudioUrl;
    }

    public String getExampleAudioUrl() {
        return exampleAudioUrl;
    }

    public void setExampleAudioUrl(String exampleAudioUrl) {
        this.exampleAudioUrl = exampleAudioUrl;
    }

    public int getTopicRead() {
        return topicRead;
    }

    public void setTopicRead(int topicRead) {
        this.topicRead = topicRead;
    }

    public String getTopicAccent() {
        return topicAccent;
    }

    public void setTopicAccent(String topicAccent) {
        this.topicAccent = topicAccent;
    }

    /**
     * Returns the first character of topicWord as a one-character string, so "apple" gives "a";
     * topicWord must be non-null and non-empty, since charAt(0) is called with no check.
     */
    public String getFristChar() {
        return String.valueOf(topicWord.charAt(0));
    }

}
