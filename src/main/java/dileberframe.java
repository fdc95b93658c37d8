/*
 * Reads a line-based configuration file and generates from it the directories and skeleton files
 * of an Android MVP project, taking each file's text from SystemOutp. readConf dispatches each
 * line on its leading tag: a @package: line must come before the others, because it sets the
 * static root and pac that every later path and import is built from; @a: and @f: lines create one
 * activity or fragment set at the top level; any other @name:{...} line creates a subpackage plus
 * the sets listed in its braces. createMvpFiles expands one entry into its delegate, presenter,
 * interface and Scm files, and createDirAndFile writes each one, choosing the template by an
 * integer code. All paths are relative to the working directory.
 */
import com.SystemOutp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class dileberframe {
    /**
     * Resolved against the process working directory.
     */
    private  static String conf = "./frame.conf";
    /**
     * Used as "."+out, i.e. ./, so the manifest is written into the working directory.
     */
    private static String out = "/";
    /**
     * Layout XML files go here, relative to the working directory rather than under root.
     */
    private static String layout = "res/layout";
    /**
     * Any IOException from reading or generating prints its stack trace and exits with status 1;
     * files written before the failure stay on disk. The success message prints only when readConf
     * returns normally.
     */
    public static void main(String[] args) {
        try {
            readConf();
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.out.println("成功");
    }

    public static void readConf() throws IOException {
        File conffile = new File(conf);
        // Checked first so that a missing file fails with this message instead of the stream
        // constructor's own exception.
        if(!conffile.exists()){
            throw new FileNotFoundException("却少配置文件");
        }
        FileInputStream fis = new FileInputStream(conffile);
        // Closing the reader also closes fis, so the stream needs no separate close.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(fis))) {
            String line = null;
            while ((line = br.readLine()) != null){
                  // All spaces are removed before matching, so a tag counts only if it starts the
                  // line once spaces are gone, and a name such as Log in becomes Login; tabs are
                  // kept.
                  line = line.replace(" ", "");
                  String package_tag = "@package:";
                  String pack = getTagValue(line,package_tag);
                  if(pack != null){
                       // Sets root and pac, which every following path and template depends on,
                       // then creates the app, model and layout directories, an empty
                       // Configer.java and the manifest. A second @package line would reset root
                       // and pac for the lines after it.
                       createRoot(pack);
                       System.out.println("建立包");
                      createDirAndFile(root+"/app","MApplication.java", S_APPLICATION, null, null);
                      createDirAndFile(root+"/app", "Configer.java", null, null, null);
                      createDirAndFile(root + "/model", null, null, null, null);
                      createDirAndFile(layout,null,null, null, null);
                      createDirAndFile("."+out,"AndroidManifest.xml",S_MANIFEST,null,null);
                       continue;
                  }

                  String activity_tag = "@a:";
                  String activity = getTagValue(line, activity_tag);
                  if(activity != null){
                         // An empty path puts the files directly under root/delegate,
                         // root/presenter and root/scm; type 2 takes the activity branch of
                         // createMvpFiles, as any value other than 1 would.
                         createMvpFiles( "", activity, 2);
                         continue;
                  }

                  String fragment_tag = "@f:";
                  String fragment = getTagValue(line,fragment_tag);
                  if(fragment != null){
                       createMvpFiles("",fragment, 1);
                        continue;
                  }

                // Reached only when no fixed tag matched. A remaining line that starts with @ and
                // contains a colon is a group, e.g. @user:{@a:Login,@f:Home} gives user; other
                // lines, blank ones included, are ignored.
                String group = getGroupName(line);
                if(group != null){
                    createDirAndFile(root + "/delegate/" + group, null, null, null, null);
                    createDirAndFile(root + "/presenter/" + group, null, null, null, null);
                    createDirAndFile(root + "/scm/" + group, null, null, null, null);
                    // The three group directories exist even if the list in braces is empty. The
                    // tag is rebuilt from the group name, so getTagValue returns the text after
                    // the first colon, here {@a:Login,@f:Home}.
                    createGroup(group,"@" + group + ":",line);
                }
            }
        }

    }
    public static void createGroup(String path ,String tag,String string) throws IOException {
         String braced = getTagValue(string,tag);
         if(braced != null){

             // Drops the first and last characters, taken to be the braces. A value shorter than
             // two characters makes substring throw StringIndexOutOfBoundsException, which
             // propagates out of readConf.
             String inner = braced.substring(1,braced.length()-1);
             // Entries are split on commas, so an entry cannot contain one; entries that are
             // neither @a: nor @f:, nested groups included, are skipped without notice.
             String[] entries = inner.split(",");
             for (String t: entries){
                   String activity_tag = "@a:";
                   String activity = getTagValue(t, activity_tag);
                   if(activity != null){
                       // The leading slash is appended directly to the subdirectory path, so
                       // "/user" gives root+"/delegate/user". createDirAndFile later strips it to give
                       // the package segment "user".
                       createMvpFiles("/"+path, activity, 2);
                       continue;
                   }
                   String fragment_tag = "@f:";
                   String fragment = getTagValue(t,fragment_tag);
                   if(fragment != null){
                       createMvpFiles("/"+path,fragment, 1);
                       continue;
                   }
             }
         }

    }
    // type 1 builds a fragment, any other value an activity
    public static void createMvpFiles(String path,String name,int type) throws IOException {
          String base_name = "";
          String presenter_name = "";
          if(type == 1) {
              base_name = name + "Fragment";
             presenter_name = base_name;
             // For fragments the delegate and presenter files carry the Fragment suffix, e.g. name
             // "Home" gives HomeFragmentViewDelegate.java and HomeFragment.java. The interface and
             // Scm files below also use base_name, so they become IHomeFragmentView and
             // HomeFragmentScm. SystemOutp.outFragment imports exactly these names.
             createDirAndFile(root + "/delegate" + path, base_name + "ViewDelegate.java", S_DELEGATE_FRAGMENT, name, path);
             createDirAndFile(root + "/presenter" + path, presenter_name + ".java", S_FRAGMENT, name, path);
         }else{
              base_name = name;
              // Activities keep the bare name for delegate and Scm files but add Activity to the
              // presenter: Login gives LoginViewDelegate.java and LoginActivity.java.
              presenter_name = name + "Activity";
              createDirAndFile(root + "/delegate" + path, base_name + "ViewDelegate.java", S_DELEGATE,name, path);
              createDirAndFile(root + "/presenter" + path, presenter_name + ".java", S_ACTIVITY,name, path);
         }
        // These three files are written for both types, e.g. ILoginView.java, LoginScm.java and
        // ILoginScm.java for activity Login. Their templates ignore v_name and path and use only
        // the file-derived name and package.
        createDirAndFile(root + "/delegate" + path, "I" + base_name + "View.java", S_I_DELEGATE,name, path);
        createDirAndFile(root + "/scm"+ path, base_name + "Scm.java", S_SCM, name ,path);
        createDirAndFile(root + "/scm"+ path, "I" + base_name + "Scm.java", S_I_SCM, name,path);
    }
    /**
     * Returns the trimmed text between a leading @ and the first colon, or null when the string
     * does not start with @ or has no colon; @:x gives an empty name, which still counts as a
     * group.
     */
    public static String getGroupName(String string){
        String colon = ":";
        String at = "@";
        if(string.indexOf(at) == 0){
            int pos = string.indexOf(colon);
            if(pos > 0){
               return string.substring(at.length(),pos).trim();
            }
        }
       return null;
    }
    public static String getTagValue(String string ,String tag){
       if(string.indexOf(tag) == 0){
             return string.substring(tag.length(), string.length()).trim();
       }
       return null;
    }
    private static String root = null;
    private static String pac = null;
    /**
     * Template codes for the switch in createDirAndFile; only their distinctness matters, and a
     * code with no case leaves the opened file empty.
     */
    private static final int S_APPLICATION=0;
    private static final int S_ACTIVITY=1;
    private static final int S_FRAGMENT=2;
    private static final int S_DELEGATE=4;
    private static final int S_I_DELEGATE=6;
    private static final int S_SCM=5;
    private static final int S_I_SCM=7;
    private static final int S_DELEGATE_FRAGMENT=8;
    private static final int S_MANIFEST=9;
    private static final int S_LAYOUT=10;
    /**
     * Stores the dotted package in pac and its slash form in root, then creates that directory
     * chain under the working directory.
     */
    public static void createRoot(String string) throws IOException {
         pac = string;
         root = packageToPath(string);
         System.out.println(root);
         createDirAndFile(root,null,null, null, null);
    }
    /**
     * Appends a slash after each dot-separated part, then cuts the last character: com.example.app
     * becomes com/example/app/ and then com/example/app. An empty string yields an empty path.
     */
    public static  String packageToPath(String string){
        String[] parts = string.split("\\.");
        String s_path = "";
        for (String t :parts){
             s_path += t+"/";
        }
        s_path = s_path.substring(0, s_path.length()-1);
        return  s_path;
    }
    /**
     * Always makes dir. It makes the file file_name only when file_name is non-null, and writes content
     * only when type is also non-null. An existing file is overwritten with fresh content, while a
     * typeless file is left as it is.
     */
    public static void createDirAndFile(String dir , String file_name ,Integer type,String v_name,String path)throws IOException {
         System.out.println("建立路径");
         if(dir == null){
              return;
         }
        File dir_f = new File(dir);
        if(!dir_f.isDirectory()){
            dir_f.mkdirs();
        }
         if(file_name == null){
             return;
         }
         File file_f = new File(dir,file_name);
         if(!file_f.exists()){
                file_f.createNewFile();
         }
         if(type == null) {
             return;
         }
        // The package comes from the directory path, so dir must be relative and slash-separated:
        // com/example/app/delegate/user gives com.example.app.delegate.user. For layout and
        // manifest files the value goes unused.
        String the_package = dir.replace("/", ".");
        // Removes .java to get the class name; XML file names pass through unchanged, and their
        // templates ignore name.
        String name = file_name.replace(".java", "");
        FileWriter fw = new FileWriter(file_f);
        if (path != null && !path.equals("")){
           // Strips the leading "/" that createMvpFiles prepends, so "/user" becomes "user" for use in
           // import paths.
           path = path.substring(1,path.length());
        }
        switch (type){
                    case S_APPLICATION:
                        fw.write(SystemOutp.outApplication(the_package,name));
                        break;
                    case S_ACTIVITY:
                        fw.write(SystemOutp.outActivity(the_package,name,pac, v_name,path));
                        // Each activity presenter also writes its layout, named from the
                        // lowercased v_name to match the R.layout reference in the delegate
                        // template. This nested call opens its own writer on a different file.
                        createDirAndFile(layout, "activity_"+v_name.toLowerCase()+".xml",S_LAYOUT, null, null);
                        break;
                    case S_FRAGMENT:
                        fw.write(SystemOutp.outFragment(the_package,name,pac, v_name,path));
                        createDirAndFile(layout, "fragment_"+v_name.toLowerCase()+".xml",S_LAYOUT, null, null);
                        break;
                    case S_DELEGATE:
                        // Passes 0, which outDelegate treats as the activity variant, while
                        // S_DELEGATE_FRAGMENT below passes 1.
                        fw.write(SystemOutp.outDelegate(the_package,name,pac, v_name, 0));
                        break;
                     case S_I_DELEGATE:
                        fw.write(SystemOutp.outIDelegate(the_package,name));
                        break ;
                     case S_SCM:
                        fw.write(SystemOutp.outScm(the_package,name,pac));
                        break;
                    case S_I_SCM:
                        fw.write(SystemOutp.outIScm(the_package,name));
                        break;
                    case S_DELEGATE_FRAGMENT:
                        fw.write(SystemOutp.outDelegate(the_package,name,pac, v_name, 1));
                        break;
                    case S_MANIFEST:
                        fw.write(SystemOutp.outManifest(pac));
                        break;
                    case S_LAYOUT:
                        fw.write(SystemOutp.outLayout());
                        break;
         }
         fw.close();
    }

}
