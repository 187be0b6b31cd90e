// Stand-in for the maker's filter library shader-reader hook (the OpenGL renderer is not rebuilt; nothing reads shaders).
package com.nordetix.filter.opengl.shader;

import android.content.Context;

import java.io.InputStream;

public interface ShaderReader {

	String readShader(Context context, InputStream stream);
}
