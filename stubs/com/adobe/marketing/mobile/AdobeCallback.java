// Stand-in for Adobe's Experience Platform Mobile SDK (not served): the callback type only.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
