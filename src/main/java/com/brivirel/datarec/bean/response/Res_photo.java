/*
 * Models a photo response as a numeric code plus one nested ResultBean, which holds one
 * CheckResultBean alongside two int values and six lists of file names and sizes. toString on
 * Res_photo appends result, so printing the top object prints the nested one through its own
 * toString. The nested classes are static, so each can be created without an outer instance. Every
 * setter is void and stores the given value as is, with no copying or checks.
 */
package com.brivirel.datarec.bean.response;

import java.util.List;

public class Res_photo {

    /**
     * code is an int, so it is 0 when never set.
     */
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // result is appended through its own toString, so an unset object prints as
        // {"code":0,"result":null}.
        return "{" +
                "\"code\":" + code +
                ",\"result\":" + result +
                '}';
    }

    /**
     * Groups the result values. Its int fields start at 0, and its list fields and check_result
     * start as null until set.
     */
    public static class ResultBean {

        private int check;
        private CheckResultBean check_result;
        private int is_print;
        /**
         * The four file-name lists and two size lists are stored by reference. Later changes made
         * by the caller show through the getters, which hand out the same list rather than a copy.
         */
        private List<String> file_name_wm;
        private List<String> file_name_print_wm;
        private List<String> file_name;
        private List<String> file_name_print;
        /**
         * size and size_print hold Integer objects, so an element may be null, and unboxing it
         * into an int would throw NullPointerException.
         */
        private List<Integer> size;
        private List<Integer> size_print;

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public CheckResultBean getCheck_result() {
            return check_result;
        }

        public void setCheck_result(CheckResultBean check_result) {
            this.check_result = check_result;
        }

        public int getIs_print() {
            return is_print;
        }

        public void setIs_print(int is_print) {
            this.is_print = is_print;
        }

        public List<String> getFile_name_wm() {
            return file_name_wm;
        }

        public void setFile_name_wm(List<String> file_name_wm) {
            this.file_name_wm = file_name_wm;
        }

        public List<String> getFile_name_print_wm() {
            return file_name_print_wm;
        }

        public void setFile_name_print_wm(List<String> file_name_print_wm) {
            this.file_name_print_wm = file_name_print_wm;
        }

        public List<String> getFile_name() {
            return file_name;
        }

        public void setFile_name(List<String> file_name) {
            this.file_name = file_name;
        }

        public List<String> getFile_name_print() {
            return file_name_print;
        }

        public void setFile_name_print(List<String> file_name_print) {
            this.file_name_print = file_name_print;
        }

        public List<Integer> getSize() {
            return size;
        }

        public void setSize(List<Integer> size) {
            this.size = size;
        }

        public List<Integer> getSize_print() {
            return size_print;
        }

        public void setSize_print(List<Integer> size_print) {
            this.size_print = size_print;
        }

        @Override
        public String toString() {
            // Lists are appended through their own toString, which for standard List types gives
            // bracketed, comma-separated elements with strings unquoted, so file_name [a.jpg,
            // b.jpg] appears as "file_name":[a.jpg, b.jpg]. check_result is appended too, but
            // CheckResultBean has no toString override, so it shows the default Object text of
            // class name and hash code, or null.
            return "{" +
                    "\"check\":" + check +
                    ",\"check_result\":" + check_result +
                    ",\"is_print\":" + is_print +
                    ",\"file_name_wm\":" + file_name_wm +
                    ",\"file_name_print_wm\":" + file_name_print_wm +
                    ",\"file_name\":" + file_name +
                    ",\"file_name_print\":" + file_name_print +
                    ",\"size\":" + size +
                    ",\"size_print\":" + size_print +
                    '}';
        }

        /**
         * Holds spec_id, a name String and eleven more int values. Because it is static, it has no
         * link to the enclosing ResultBean.
         */
        public static class CheckResultBean {

            /**
             * Every int here defaults to 0 when never set, so an unset value cannot be told apart
             * from an explicit 0.
             */
            private int spec_id;
            private String name;
            private int sight_line;
            private int shoulder_equal;
            private int face_noise;
            private int background_color;
            private int clothes_similar;
            private int face_expression;
            private int facial_pose;
            private int px_and_mm;
            private int photo_format;
            private int face_blur;
            private int face_center;

            public int getSpec_id() {
                return spec_id;
            }

            public void setSpec_id(int spec_id) {
                this.spec_id = spec_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSight_line() {
                return sight_line;
            }

            public void setSight_line(int sight_line) {
                this.sight_line = sight_line;
            }

            public int getShoulder_equal() {
                return shoulder_equal;
            }

            public void setShoulder_equal(int shoulder_equal) {
                this.shoulder_equal = shoulder_equal;
            }

            public int getFace_noise() {
                return face_noise;
            }

            public void setFace_noise(int face_noise) {
                this.face_noise = face_noise;
            }

            public int getBackground_color() {
                return background_color;
            }

            public void setBackground_color(int background_color) {
                this.background_color = background_color;
            }

            public int getClothes_similar() {
                return clothes_similar;
            }

            public void setClothes_similar(int clothes_similar) {
                this.clothes_similar = clothes_similar;
            }

            public int getFace_expression() {
                return face_expression;
            }

            public void setFace_expression(int face_expression) {
                this.face_expression = face_expression;
            }

            public int getFacial_pose() {
                return facial_pose;
            }

            public void setFacial_pose(int facial_pose) {
                this.facial_pose = facial_pose;
            }

            public int getPx_and_mm() {
                return px_and_mm;
            }

            public void setPx_and_mm(int px_and_mm) {
                this.px_and_mm = px_and_mm;
            }

            public int getPhoto_format() {
                return photo_format;
            }

            public void setPhoto_format(int photo_format) {
                this.photo_format = photo_format;
            }

            public int getFace_blur() {
                return face_blur;
            }

            public void setFace_blur(int face_blur) {
                this.face_blur = face_blur;
            }

            public int getFace_center() {
                return face_center;
            }

            /**
             * Like the other setters here, this stores any int without a range check.
             */
            public void setFace_center(int face_center) {
                this.face_center = face_center;
            }
        }
    }
}
