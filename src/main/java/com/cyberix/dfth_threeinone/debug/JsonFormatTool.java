/*
 * Pretty-prints a JSON-like string by scanning it one character at a time, with no parsing or
 * validation. A depth counter rises on each opening bracket and falls on each closing one.
 * Brackets and commas get line breaks followed by indentation from indent(), three spaces per
 * level; every other character is copied unchanged.
 */
package com.cyberix.dfth_threeinone.debug;

public class JsonFormatTool {

    /** 空格 */
    private static String SPACE = "   ";

    /**
     * 格式化json 字符串
     * @param requestJsonStr 需要格式化的 json串
     * @return 返回格式化后的json
     */
   public static String formatJson(String requestJsonStr) {

        int level = 0;

        //存放格式化的json字符串
        StringBuffer jsonForMatStr = new StringBuffer();
        for(int index=0;index<requestJsonStr.length();index++)//将字符串中的字符逐个按行输出
        {
            //获取字符串中的每个字符
            char c = requestJsonStr.charAt(index);

            //遇到"{"和"["要增加空格和换行，遇到"}"和"]"要减少空格，以对应，遇到","要换行
            switch (c) {
                case '{':
                case '[':
                    //当{[期间又出现了一次{[ 应该先加 换行 和 空格
                    if(  index-1 > 0 && requestJsonStr.charAt(index-1) == ':'){
                        jsonForMatStr.append('\n');
                        jsonForMatStr.append(indent(level));
                    }

                    //添加括号并换行，然后增加缩进
                    jsonForMatStr.append(c).append('\n');
                    level++;
                    jsonForMatStr.append(indent(level));
                    break;
                case ',':
                    jsonForMatStr.append(c).append('\n');
                    jsonForMatStr.append(indent(level));
                    break;
                case '}':
                case ']':
                    jsonForMatStr.append('\n');
                    // Depth drops before indenting so a closer lines up with its opener's level.
                    // Unbalanced closers can make it negative.
                    level--;
                    jsonForMatStr.append(indent(level));
                    jsonForMatStr.append(c);
                    //当 } 之后是, 不换行
                    if( index+1 < requestJsonStr.length() && requestJsonStr.charAt(index+1) != ','){
                        jsonForMatStr.append('\n');
                    }
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;
            }
        }
        return jsonForMatStr.toString();
    }

    /**
     * Gives an empty string for zero or negative depth, because the loop never runs.
     */
    private static String indent(int number){
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < number; i++)
        {
            sb.append(SPACE);
        }
        return sb.toString();
    }
    public static void main(String[] args) {
        JsonFormatTool jsonFormatTool = new JsonFormatTool();
        String str = "{'age':23,'aihao':['pashan','movies'],'name':{'firstName':'zhang','lastName':'san','aihao':['pashan','movies','name':{'firstName':'zhang','lastName':'san','aihao':['pashan','movies']}]}}";
        String formatJson  = jsonFormatTool.formatJson(str);
        System.out.println(formatJson);
    }
}
