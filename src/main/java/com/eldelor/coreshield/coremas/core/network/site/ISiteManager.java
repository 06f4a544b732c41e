/*
 * Accessors for a site's use flag, secure channel name, and crypto key, IV and comm strings.
 */
package com.eldelor.coreshield.coremas.core.network.site;

public interface ISiteManager {
    public boolean isUseEldeLor();
    public String getSecureChannel();
    public String getCryptKey();
    public String getCryptIV();
    public String getCryptoComm();
}
