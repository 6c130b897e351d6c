/*
 * Wraps the OkUtil client in a single shared instance that posts maps of string parameters to
 * relative server paths. A caller first passes its map to setParameters, which adds the saved
 * login token when one exists. The caller then calls one endpoint method on the returned instance.
 * Each endpoint method forwards the stored map and the callback to an OkUtil post method and
 * returns nothing. The map is a single field on the singleton, so it stays in place after the call
 * and is reused by any later endpoint call that skips setParameters.
 */
package com.calrelio.small_bee.http;

import android.text.TextUtils;

import com.calrelio.api.OkUtil;
import com.calrelio.api.ResultCallback;
import com.calrelio.small_bee.utils.SpUtils;

import java.util.Map;

public class HttpUtil {


    /**
     * Double-checked locking: volatile stops another thread from seeing a half-built instance, and
     * the second null test inside the lock stops two racing threads from each creating one.
     */
    private static volatile HttpUtil httpUtil;

    /**
     * okUtil is fetched once here and used for every request this instance sends.
     */
    private HttpUtil() {
        okUtil = OkUtil.getInstance();
    }

    public static HttpUtil getInstance() {
        if (httpUtil == null) {
            synchronized (HttpUtil.class) {
                if (httpUtil == null) {
                    httpUtil = new HttpUtil();
                }
            }
        }
        return httpUtil;
    }

    /**
     * Parameters for the next request; kept until the next setParameters call replaces them.
     */
    private Map<String, String> map;
    private OkUtil okUtil;

    /**
     * Stores the caller's own map and, when the saved token is non-empty, puts a "token" entry
     * into that map, overwriting any token the caller set. It returns the singleton, so an
     * endpoint call can be chained, as in setParameters(map).go(callback).
     */
    public HttpUtil setParameters(Map<String, String> map) {
        this.map = map;
        String token = SpUtils.getValue("SP_token");
        if (!TextUtils.isEmpty(token)) {
            this.map.put("token", token);
        }
        return httpUtil;
    }

    //-------------登录注册  start-------------
    public void login(ResultCallback callback) {
        // Every endpoint with this guard does nothing when okUtil or map is null, not even
        // invoking the callback, so the caller gets no reply at all.
        if (okUtil != null && map != null) {
            // Paths contain no host; they are passed to OkUtil as they are.
            okUtil.postAsyn("login/login.php", map, callback);
        }
    }

    public void register(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("login/register.php", map, callback);
        }
    }

    public void sendCode(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("login/auth_code.php", map, callback);
        }
    }

    public void forgetPwd(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("api/User/change_password", map, callback);
        }
    }

    public void loginOut(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("login/logout.php", map, callback);
        }
    }
    /**
     * Like the other login calls, it posts whatever map setParameters last stored, token included
     * if one is saved.
     */
    public void weixinLogin(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("login/wxlogin.php", map, callback);
        }
    }

    //-------------登录注册 end-------------
    //-------------lhome  首页模块 start-------------
//    全部
    public void indexSubinfo(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("homepage/sub.php", map, callback);
        }
    }

    //    热点
    public void indexHotinfo(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("homepage/hot.php", map, callback);
        }
    }

    //-------------lhome  首页模块 end-------------

    //-------------朋友圈动态 start-------------
    public void messageText(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/friend_index.php", map, callback);
        }
    }

    //查看动态的评论
    public void messageReplylist(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/replies.php", map, callback);
        }
    }

    //查看当前动态是否已经点赞
    public void queryLike(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/query_like.php", map, callback);
        }
    }

    //文字发布之前上传图片
    public void uploadMessageimage(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/upload_img.php", map, callback);
        }
    }

    //文字消息发布
    public void publishMessage(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/publish.php", map, callback);
        }
    }

    //点赞
    public void doFavo(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/like.php", map, callback);
        }
    }

    //取消赞
    public void unLike(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/unlike.php", map, callback);
        }
    }

    //草稿箱
    public void draft(ResultCallback callback) {
        // Draft listing, publishing and clearing are three separate calls; nothing here ties their
        // order together.
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/draft.php", map, callback);
        }
    }

    //发布草稿箱里的动态
    public void publishDraft(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/publish_draft.php", map, callback);
        }
    }

    //清空草稿箱
    public void cleanDraft(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/clean_draft.php", map, callback);
        }
    }

    //评论之前上传图片
    public void uploadRepliesimg(ResultCallback callback) {
        // Comment images go up through the same string-only map as other requests.
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/upload_replies_img.php", map, callback);
        }
    }

    //评论并回复
    public void publishReplies(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("friend/publish_replies.php", map, callback);
        }
    }

    //-------------朋友圈动态 end-------------

    //-------------课程 start-------------
    public void lessonList(ResultCallback callback) {
        // Course and personal-home calls; each sends the last stored map unchanged.
        if (okUtil != null && map != null) {
            okUtil.postAsyn("vhome/coursesList.php", map, callback);
        }
    }

    public void messageList(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("vhome/friend.php", map, callback);
        }
    }


    public void fansList(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("vhome/fans.php", map, callback);
        }
    }


    //课程
    public void detail(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("vhome/coursesdata.php", map, callback);
        }
    }

    //详情
    public void detailWithcontent(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("vhome/getContent.php", map, callback);
        }
    }

    //-------------课程 end-------------


    //-------------用户信息 start-------------
//    user_info
    public void profile(ResultCallback callback) {
        // Both user calls send the same stored map to different paths; which fields come back
        // depends on the callback type the caller passes.
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/userInfo.php", map, callback);
        }
    }

    //    user
    public void getUser(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/user.php", map, callback);
        }
    }

    //-------------用户信息 end-------------

    //-------------交易账户 start-------------
    public void account(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/amount.php", map, callback);
        }
    }

    /**
     * Uses postAsyn4 instead of postAsyn. Likewise payment uses postAsyn2, withdrawlsList uses
     * postAsyn3 and setUserCode uses postAsyn5; every other endpoint in this class uses postAsyn.
     */
    public void income(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn4("userhome/incomeList.php", map, callback);
        }
    }

    //    支出
    public void payment(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn2("userhome/expendList.php", map, callback);
        }
    }

    //    提现申请
    public void withdraw(ResultCallback callback) {
        // Withdrawal request, followed by calls for its history and target account; the map must
        // hold the fields each one needs.
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/withdrawals.php", map, callback);
        }
    }

    //    提现记录
    public void withdrawlsList(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn3("userhome/withdrawalsList.php", map, callback);
        }
    }

    //    提现账户
    public void withdrawTransaction(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/transaction.php", map, callback);
        }
    }

    //-------------交易账户 end-------------
    //-------------实名认证信息查询 start-------------
    public void realname(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("login/query_realname.php", map, callback);
        }
    }

    //-------------实名认证信息查询 end-------------
    //-------------我的订阅 start-------------
    public void subList(ResultCallback callback) {
        // Subscription and fan lists; page keys, if any, come from the caller's map.
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/subscribes.php", map, callback);
        }
    }

    //-------------我的订阅 end-------------

    //-------------我的粉丝 start-------------
    public void fans(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/fans.php", map, callback);
        }
    }
    //-------------我的粉丝 end-------------
    //-------------我的消息 start-------------
//    收到的评论请求
    public void recvReply(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/comment.php", map, callback);
        }
    }

    //    同意评论请求
    public void doAudit(ResultCallback callback) {
        // Approves a single comment request, while acceptAllmsgreply below approves all of them in
        // one call.
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/check.php", map, callback);
        }
    }

    //   一键同意评论请求
    public void acceptAllmsgreply(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/checkAll.php", map, callback);
        }
    }

    //    收到的点赞信息
    public void recvFavo(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/like.php", map, callback);
        }
    }

    //-------------我的消息 end-------------

    //-------------修改资料 start-------------
    public void modifyProfile(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/amend.php", map, callback);
        }
    }

    /**
     * The avatar, like the other uploads here, is sent as string values in the stored map.
     */
    public void uploadAvatar(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/uploadPic.php", map, callback);
        }
    }

    //-------------修改资料 end-------------
    public void queryinfo(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/queryInfo.php", map, callback);
        }
    }

    public void push(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/feedback.php", map, callback);
        }
    }

    public void feedbackPic(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/feedbackPic.php", map, callback);
        }
    }

    public void setPrice(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/openColumn.php", map, callback);
        }
    }

    public void submitVerifyInfo(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("userhome/auth.php", map, callback);
        }
    }

    /**
     * Subscribe and unsubscribe are separate paths in the pay module, as are starting a payment
     * and querying whether it was paid.
     */
    public void sub(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("pay/subscribe.php", map, callback);
        }
    }

    public void pay(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("pay/pay.php", map, callback);
        }

    }

    /**
     * Polling payment status is up to the caller; this method sends one query per call.
     */
    public void isPaid(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("pay/query.php", map, callback);
        }

    }

    public void unSub(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("pay/unsubscribe.php", map, callback);
        }
    }

    public void setAuthor(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("column/open.php", map, callback);
        }
    }

    /**
     * Its guard tests only okUtil, so the request is passed on even when no map has been stored
     * yet.
     */
    public void hot(ResultCallback callback) {
        if (okUtil != null) {
            okUtil.postAsyn("search/hotSearch.php", map, callback);
        }
    }

    /**
     * The search result fragment calls this with word, page, pagesize and type keys, plus the
     * token added by setParameters.
     */
    public void go(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("search/search.php", map, callback);
        }
    }

    /**
     * Version check, sent with the stored map like every other call.
     */
    public void update(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn("update/version.php", map, callback);
        }
    }

    public void setUserCode(ResultCallback callback) {
        if (okUtil != null && map != null) {
            okUtil.postAsyn5("homepage/code.php", map, callback);
        }
    }


}
