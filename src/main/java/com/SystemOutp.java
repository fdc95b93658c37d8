/*
 * Builds the text of the generator's source and resource files, one static method per kind of
 * file; nothing here touches the disk. Each method splices its arguments into a fixed template:
 * pack is the package the generated file declares, name its class or interface name, pak the
 * application's base package used for R and import lines, and v_name the base name that related
 * type names are derived from. The methods share no state, so call order does not matter.
 * Generated files refer to one another only by name, so the names passed in must match the files
 * the caller actually creates.
 */
package com;

public class SystemOutp {
      /**
       * Returns a class in package pack named name that extends SApplication and whose onCreate
       * only calls super; no other input changes the output.
       */
      public static String outApplication(String pack ,String name){
             return  "package "+pack+";\n" +
                "\n" +
                "import com.zhonghua.dileber.app.SApplication;\n" +
                "\n" +
                "/**\n" +
                " * Created by  on 16/1/21.\n" +
                " */\n" +
                "public class "+name+" extends SApplication{\n" +
                "\n" +
                "    @Override\n" +
                "    public void onCreate() {\n" +
                "        super.onCreate();\n" +
                "    }\n" +
                "}\n";
      }

      /**
       * type 1 selects the fragment variant. In that case the layout prefix is fragment_ and the
       * implemented interface is I<v_name>FragmentView, matching the files createMvpFiles writes with
       * base_name. Any other type gives activity_ and I<v_name>View.
       */
      public static String outDelegate(String pack ,String name,String pak,String v_name, int type){
             // The defaults describe the activity variant, and only type 1 changes both values, so
             // 0, 2 or any other number gives activity_ and no suffix.
             String layout_prefix = "activity_";
             String name_suffix = "";
             if(type==1){
                   layout_prefix = "fragment_";
                   name_suffix = "Fragment";
             }
             // Worked example: v_name Login with type 0 gives a class implementing ILoginView that
             // returns R.layout.activity_login, while type 1 gives ILoginFragmentView and
             // R.layout.fragment_login. Lowercasing v_name keeps the reference equal to the
             // lowercased layout file name that dileberframe writes.
             return "package "+pack+";\n" +
                     "\n" +
                     "import com.zhonghua.dileber.mvp.view.AppViewDelegate;\n" +
                     "import "+pak+".R;\n" +
                     "\n" +
                     "/**\n" +
                     " * Created by  on 16/1/17.\n" +
                     " */\n" +
                     "public class "+name+" extends AppViewDelegate implements I"+ v_name + name_suffix +"View{\n" +
                     "\n" +
                     "\n" +
                     "    @Override\n" +
                     "    public int getRootLayoutId() {\n" +
                     "        return R.layout."+layout_prefix+v_name.toLowerCase()+";\n" +
                     "    }\n" +
                     "\n" +
                     "\n" +
                     "    @Override\n" +
                     "    public void initWidget() {\n" +
                     "        super.initWidget();\n" +
                     "    }\n" +
                     "\n" +
                     "}";
      }

     public static String outActivity(String pack ,String name,String pak,String v_name,String path){
            // A non-blank path is a package segment below delegate and scm, and the added dot
            // joins it to the class name: path user with v_name Login imports
            // pak.delegate.user.LoginViewDelegate. A blank path adds nothing, giving
            // pak.delegate.LoginViewDelegate. path must not be null, since trim is called on it.
            if(path.trim().length()>0){
                 path = path + ".";
            }
            // The presenter's type argument and the class literal returned by getDelegateClass
            // both name v_name plus ViewDelegate, so they always agree. onCreate builds a local
            // Scm through its interface type, and the local's name is v_name lowercased plus Src,
            // e.g. loginSrc.
            return "package "+pack+";\n" +
                "\n" +
                "import android.os.Bundle;\n" +
                "import android.view.View;\n" +
                "import com.zhonghua.dileber.mvp.presenter.ActivityPresenter;\n" +
                "import "+pak+".R;\n" +
                "import "+pak+".delegate."+path+ v_name +"ViewDelegate;\n" +
                "import "+pak+".scm."+path+ "I" +v_name+ "Scm;\n" +
                "import "+pak+".scm."+path+ v_name +"Scm;\n" +
                "\n" +
                "public class "+ name +" extends ActivityPresenter<"+v_name +"ViewDelegate>  {\n" +
                "\n" +
                "    @Override\n" +
                "    public void onCreate(Bundle savedInstanceState) {\n" +
                "        super.onCreate(savedInstanceState);\n" +
                "        I"+v_name+"Scm "+v_name.toLowerCase()+"Src = new "+v_name+"Scm();\n" +
                "\n" +
                "    }\n" +
                "\n" +
                "    @Override\n" +
                "    protected Class<"+v_name+"ViewDelegate> getDelegateClass() {\n" +
                "        return "+v_name+"ViewDelegate.class;\n" +
                "    }\n" +
                "\n" +
                "    @Override\n" +
                "    protected void bindEvenListener() {\n" +
                "        super.bindEvenListener();\n" +
                "    }\n" +
                "\n" +
                "\n" +
                "    @Override\n" +
                "    public void onClick(View view) {\n" +
                "\n" +
                "    }\n" +
                "}";
     }

    /**
     * Same path handling as outActivity. The imported classes carry the Fragment suffix because
     * createMvpFiles names fragment delegates and Scm classes from name+"Fragment".
     */
    public static String outFragment(String pack ,String name,String pak,String v_name,String path){
        if(path.trim().length()>0){
            path = path + ".";
        }
        // Unlike the activity template there is no onCreate and no Bundle import; with v_name Home
        // and an empty path the class extends FragmentPresenter<HomeFragmentViewDelegate> and
        // imports pak.scm.IHomeFragmentScm and pak.scm.HomeFragmentScm.
        return "package "+pack+";\n" +
                "\n" +
                "import android.view.View;\n" +
                "import com.zhonghua.dileber.mvp.presenter.FragmentPresenter;\n" +
                "import "+pak+".delegate."+ path+v_name +"FragmentViewDelegate;\n" +
                "import "+pak+".R;\n" +
                "import "+pak+".scm."+ path+"I"+v_name+ "FragmentScm;\n" +
                "import "+pak+".scm."+ path+v_name+ "FragmentScm;\n" +
                "\n" +
                "public class "+name+" extends FragmentPresenter<"+v_name+"FragmentViewDelegate> {\n" +
                "    @Override\n" +
                "    protected Class<"+v_name+"FragmentViewDelegate> getDelegateClass() {\n" +
                "        return "+v_name+"FragmentViewDelegate.class;\n" +
                "    }\n" +
                "\n" +
                "    @Override\n" +
                "    protected void bindEvenListener() {\n" +
                "        super.bindEvenListener();\n" +
                "    }\n" +
                "\n" +
                "    @Override\n" +
                "    public void onClick(View v) {\n" +
                "    }\n" +
                "}\n";
    }

    public static String outIDelegate(String pack ,String name){
        return "package "+pack+";\n" +
                "\n" +
                "/**\n" +
                " * Created by  on 16/1/17.\n" +
                " */\n" +
                "public interface "+name+" {\n" +
                "\n" +
                "}\n";
    }
    /**
     * Produces the same text as outIDelegate for the same arguments; the caller passes names of
     * the form I<base>Scm, which the classes from outScm implement.
     */
    public static String outIScm(String pack ,String name){
        return "package "+pack+";\n" +
                "\n" +
                "/**\n" +
                " * Created by  on 16/1/17.\n" +
                " */\n" +
                "public interface "+name+" {\n" +
                "\n" +
                "}\n";
    }
    public static String outScm(String pack ,String name ,String pak){
      return "package "+pack+";\n" +
            "import com.zhonghua.dileber.mvp.scm.Scm;\n" +
            "import "+pak+".R;\n" +
            "\n" +
            "/**\n" +
            " * Created by  on 16/1/17.\n" +
            " */\n" +
            "public class "+name+" extends Scm implements I"+ name +" {\n" +
            "\n" +
            "}\n";
    }

    /**
     * Takes no arguments, so every generated layout file has identical content: an empty vertical
     * LinearLayout that fills its parent.
     */
    public static String outLayout(){
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<LinearLayout xmlns:android=\"http://schemas.android.com/apk/res/android\"\n" +
                "              android:orientation=\"vertical\"\n" +
                "              android:layout_width=\"fill_parent\"\n" +
                "              android:layout_height=\"fill_parent\"\n" +
                "        >\n" +
                "</LinearLayout>\n" +
                "\n";
    }
    /**
     * Only pak varies. It becomes the manifest package attribute, against which Android resolves
     * the relative class name .app.MApplication to the application class generated under pak's app
     * package; permissions and SDK levels are fixed.
     */
    public static String outManifest(String pak){
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\"\n" +
                "          package=\""+pak +"\"\n" +
                "          android:versionCode=\"1\"\n" +
                "          android:versionName=\"1.0\">\n" +
                "    <uses-sdk\n" +
                "            android:minSdkVersion=\"11\"\n" +
                "            android:targetSdkVersion=\"21\" />\n" +
                "\n" +
                "    <!--联网权限-->\n" +
                "    <uses-permission android:name=\"android.permission.INTERNET\" />\n" +
                "    <!--往sdcard中写入数据的权限 -->\n" +
                "    <uses-permission android:name=\"android.permission.WRITE_EXTERNAL_STORAGE\"></uses-permission>\n"+
                "    <!--在sdcard中创建/删除文件的权限 -->\n" +
                "    <uses-permission android:name=\"android.permission.MOUNT_UNMOUNT_FILESYSTEMS\"></uses-permission>\n" +
                "\n" +
                "    <!--****请修改-->\n" +
                "    <application\n" +
                "            android:name=\".app.MApplication\"\n" +
                "            android:label=\"****\"\n" +
                "            android:icon=\"*****\">\n" +
                "\n" +
                "        <activity android:name=\".presenter.*****\"\n" +
                "                  android:label=\"****\">\n" +
                "            <intent-filter>\n" +
                "                <action android:name=\"android.intent.action.MAIN\"/>\n" +
                "                <category android:name=\"android.intent.category.LAUNCHER\"/>\n" +
                "            </intent-filter>\n" +
                "        </activity>\n" +
                "\n" +
                "\n" +
                "    </application>\n" +
                "\n" +
                "</manifest>\n";
    }
}
