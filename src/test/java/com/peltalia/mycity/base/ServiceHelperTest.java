/*
 * Checks how ServiceHelper reads a server error body: the message and code come from the nested
 * error object, a missing code reads as 0, and a body that is not such JSON throws a
 * RuntimeException.
 */
package com.peltalia.mycity.base;

import static org.junit.Assert.assertEquals;

import com.peltalia.mycity.utils.helper.ServiceHelper;

import org.junit.Test;

public class ServiceHelperTest {

    @Test
    public void readsMessageAndCodeOfAnErrorBody() {
        String body = "{\"error\":{\"statusCode\":422,\"message\":\"Mobile number is invalid\",\"code\":2900}}";
        assertEquals("Mobile number is invalid", ServiceHelper.handleServiceError(body));
        assertEquals(2900, ServiceHelper.handleServiceErrorCode(body));
        assertEquals(0, ServiceHelper.handleServiceErrorCode("{\"error\":{\"message\":\"No route\"}}"));
    }

    @Test(expected = RuntimeException.class)
    public void aBodyThatIsNoErrorJsonThrowsSoCallersShowTheirGenericMessage() {
        ServiceHelper.handleServiceError("<html>Bad gateway</html>");
    }
}
