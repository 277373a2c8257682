package com.yq.fm.sdk.inter;

public interface IAnalytics extends IPlugin {

    int PLUGIN_TYPE=5;

    /**
     * 游戏注册
     * @param uid
     */
    void register(String uid);

    /**
     * 游戏登录
     * @param uid
     */
    void login(String uid);

    /**
     * 游戏登出
     */
    void logout();

    /**
     * 游戏升级（只针对角色）
     * @param level	等级
     */
    void levelup(int level);

    /**
     * 购分
     * @param itemId	item_id
     * @param num	item数量
     * @param price	花费金额
     */
    void buy(String itemId, int num, double price);

    /**
     * 使用
     * @param itemId	item_id
     * @param num	item数量
     * @param price	花费金额
     */
    void use(String itemId, int num, double price);

    /**
     * 赠送
     * @param s	item_id
     * @param i	item数量
     * @param v	赠送原因
     * @param a	赠送金额
     */
    void bonus(String s, int i, double v, int a);

    /**
     * 任务节点buriedPointStart
     * @param chapterId  章节Id
     * @param nodeIdName 任务名
     */
    void startTask(String chapterId, String nodeIdName);
    /**
     * 任务节点buriedPointFinish
     * @param chapterId
     */
    void finishTask(String chapterId);

    /**
     * 任务节点buriedPointFailure
     * @param chapterId
     */
    void failTask(String chapterId);

    /**
     * 开始游戏关卡
     * @param levelId
     */
    void startLevel(String levelId);

    /**
     * 完成游戏关卡
     * @param levelId
     */
    void finishLevel(String levelId);

    /*
     * 失败游戏关卡
     * @param levelId
     */
    void failLevel(String levelId);

    /*
     * 账号充值（拉起支付）
     * @param account
     */
    void paySuccess(String account);
}
