/*
 * Holds the MethodResult of one call, for passing a value to success.
 */
package speech;

import channel.MethodResult;

/** Posts a value to the result of a method call. */
public final class ResultPoster {
    public final MethodResult result;

    public ResultPoster(MethodResult result) {
        this.result = result;
    }
}
