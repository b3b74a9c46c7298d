// Stand-in for the device's GPU (none here): a GL10 that draws nothing and hands out texture names
// from glGenTextures; every other call returns its type's zero value.
package gpu;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class NullGL10 {

	public static GL10 create() {
		final int[] nextName = {1};
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names[(Integer) args[2] + i] = nextName[0]++;
						}
					}
					return method.getReturnType() == int.class ? (Object) 0 : null;
				});
	}
}
