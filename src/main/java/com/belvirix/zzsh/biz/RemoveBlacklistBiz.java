package com.belvirix.zzsh.biz;

/**
 * 移出黑名单: the request of {@link AddToBlacklistBiz}, sent to the removing endpoint
 */
public class RemoveBlacklistBiz extends AddToBlacklistBiz {

    public RemoveBlacklistBiz(OnListener listener) {
        super(listener);
    }

    @Override
    protected String url() {
        return HttpConstants.REMOVE_BLACKLIST;
    }
}
