/*
 * Stand-in for the Cocos2d-x engine's native library (libcocos2dlua), built by gcc from pom.xml.
 * It holds only the native half of HelloHelper: setPackageName keeps the name for the engine.
 */
#include <jni.h>
#include <string.h>

static char packageName[256];

JNIEXPORT void JNICALL Java_com_dalrirex_demo_HelloHelper_setPackageName(JNIEnv *env, jclass cls, jstring name)
{
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	strncpy(packageName, chars, sizeof(packageName) - 1);
	(*env)->ReleaseStringUTFChars(env, name, chars);
}
